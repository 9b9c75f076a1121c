/*
 * BaseVMBActivity and BaseVMBFragment are checked to inflate their layout id through data binding
 * and to set their view model as the binding's viewModel. The fragment is also checked to run
 * lazyLoadData exactly once when added. A layout from the app module fails in the binding mapper
 * with an IllegalArgumentException naming its layout tag.
 */
package com.movie.base.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.movie.base.R
import databinding.LayoutViewModelBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class BoundActivity : BaseVMBActivity<BaseViewModel, LayoutViewModelBinding>(R.layout.layout_view_model) {
    override fun initView(savedInstanceState: Bundle?) {}
}

class BoundFragment : BaseVMBFragment<BaseViewModel, LayoutViewModelBinding>(R.layout.layout_view_model) {
    /**
     * Counts lazyLoadData calls, so the test can check the fragment loads exactly once.
     */
    var loads = 0
    override fun initView() {}
    override fun lazyLoadData() {
        loads++
    }
}

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {

    @Test
    fun baseScreensInflateTheirLayoutIntoItsBindingWithTheirViewModel() {
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        assertSame(activity.mViewModel, activity.mBinding.viewModel)
        // The binding is registered on its root view, so DataBindingUtil.getBinding returns the
        // same object.
        assertSame(activity.mBinding, DataBindingUtil.getBinding<LayoutViewModelBinding>(activity.mBinding.root))

        val fragment = BoundFragment()
        // commitNow runs the transaction at once, so the fragment's binding exists when it
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertSame(fragment.mViewModel, fragment.mBinding.viewModel)
        assertEquals(1, fragment.loads)

        // the app's layouts reach the app's mapper, whose hidden root tag ("") stops them
        val stop = assertThrows(IllegalArgumentException::class.java) {
            // The layout is inflated without a parent and not attached, so only the mapper lookup
            // is exercised.
            DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, gimy.skits.download.reel.R.layout.bp, null, false)
        }
        assertEquals("layout/bp_0", stop.message)
    }
}
