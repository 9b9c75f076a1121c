/*
 * Base activity that builds its ViewModel and data binding from the subclass's type arguments and
 * runs them in a fixed order in onCreate. onCreate marks the window secure and styles the system
 * bars. It then creates the ViewModel, sets the layout through data binding, and binds the
 * ViewModel to the layout's viewModel variable. Next it registers observers, and it calls the
 * subclass's initView last. The ViewModel must exist before the binding and the observers use it.
 * Pause and resume are forwarded to IronSource, and onDestroy unregisters from ActivityTracker and
 * disposes the shared Rx subscriptions.
 */
package com.movie.base.base

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.ironsource.mediationsdk.IronSource
import com.movie.base.R
import binding.DataBindingIds
import utils.ActivityTracker
import utils.Log2
import io.reactivex.disposables.CompositeDisposable
import java.lang.reflect.ParameterizedType

abstract class BaseVMBActivity<VM : BaseViewModel, B : ViewDataBinding>(private val contentViewResId: Int) :
    AppCompatActivity() {
    /**
     * Subclasses add their subscriptions here, and all of them are disposed in onDestroy.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    lateinit var mViewModel: VM
    lateinit var mBinding: B

    /**
     * 这里完成View的初始化
     *
     * @param savedInstanceState 保存的activity状态，用于恢复
     */
    abstract fun initView(savedInstanceState: Bundle?)

    private fun initDataBinding() {
        mBinding =  DataBindingUtil.setContentView(this, contentViewResId)
        mBinding.lifecycleOwner = this;
        // setVariable returns false when the layout has no variable with this id, and then the
        // ViewModel is not bound.
        mBinding.setVariable(DataBindingIds.viewModel, mViewModel)
    }

    open fun initStatusBar(): Boolean {
        return true
    }//设置沉浸式状态栏

    open fun fullScreen(): Boolean {
        return false
    }
    private fun initViewModel() {
        // The concrete activity must extend this class directly and give a concrete class as its
        // first type argument, or this cast fails.
        val type = javaClass.genericSuperclass as ParameterizedType
        val modelClass = type.actualTypeArguments[0] as Class<VM>
        // ViewModelProvider keeps the instance across configuration changes, so a recreated
        // activity gets the same ViewModel.
        mViewModel = ViewModelProvider(this)[modelClass]
    }
    open fun createObserve() {
        mViewModel.exception.observe(this) {
            Log2.e("网络请求错误：${it.message}")
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate and blocks screenshots and screen recording of this
        // window.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
        // fullScreen wins over initStatusBar. It draws transparent bars over the content, while
        // the other branch keeps the content inside the system windows.
        if (fullScreen()) {
            ImmersionBar.with(this, false)
                .statusBarColor(R.color.status_bar)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.status_bar)
                .navigationBarDarkIcon(false)
                .transparentBar()
                .init()
        } else if (initStatusBar()) {
            ImmersionBar.with(this, false)
                .statusBarColor(R.color.status_bar)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.status_bar)
                .navigationBarDarkIcon(false)
                .fullScreen(false)
                .fitsSystemWindows(true)
                .init();
        }
        initViewModel()
        initDataBinding()
        createObserve()
        initView(savedInstanceState)
    }

    override fun onDestroy() {
        ActivityTracker.unregister(this)
        super.onDestroy()
        compositeDisposable.dispose()
    }
    override fun onPause() {
        super.onPause()
        // IronSource is told about each pause and resume of every activity built on this base.
        IronSource.onPause(this)

    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)

    }
}
