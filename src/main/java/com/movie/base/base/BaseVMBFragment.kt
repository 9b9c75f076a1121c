/*
 * Base fragment that creates its ViewModel from the subclass's type arguments and inflates its
 * binding only once per fragment instance. onViewCreated runs in this order: create the ViewModel,
 * call initView, then set the lifecycle owner and the ViewModel variable, then register observers.
 * initView therefore runs before the binding is wired. lazyLoadData runs on the first resume after
 * each view creation.
 */
package com.movie.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import binding.DataBindingIds
import utils.Log2
import io.reactivex.disposables.CompositeDisposable
import java.lang.reflect.ParameterizedType

abstract class BaseVMBFragment<VM : BaseViewModel, B : ViewDataBinding>(private val contentViewResId: Int) : Fragment() {

    private var mIsFirstLoading = true

    lateinit var mViewModel: VM

    var compositeDisposable = CompositeDisposable()

    lateinit var mBinding: B


    //使用DataBindingUtil.inflate
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding outlives the fragment's view, so a fragment that comes back from the back
        // stack reuses its old root view and does not inflate again.
        if (this::mBinding.isInitialized) {
            return mBinding.root
        }
        mBinding=DataBindingUtil.inflate(inflater, contentViewResId, container, false)
        return mBinding.root
    }
    override fun onDestroy() {
        super.onDestroy()
        // Disposal happens in onDestroy, not when the view is destroyed, so subscriptions survive
        // a view being recreated.
        compositeDisposable.dispose()
    }
    abstract fun initView()

    open fun lazyLoadData() {
        //延迟加载 子类有需要则重写
    }

    override fun onResume() {
        super.onResume()
        // During onResume the lifecycle still reports STARTED, since RESUMED is reached only after
        // onResume returns. The check therefore passes on a normal resume, and only the flag stops
        // a second load.
        if (lifecycle.currentState != Lifecycle.State.STARTED || !mIsFirstLoading) {
            return
        }

        lazyLoadData()
        // 设置为false，下次就不需要加载了
        mIsFirstLoading = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on each view creation, so a recreated view triggers lazyLoadData again at its next
        // resume.
        mIsFirstLoading = true
        initViewModel()
        initView()
        setupDataBinding()
        createObserve()
    }

    // 初始化ViewModel
    private fun initViewModel() {
        val type = javaClass.genericSuperclass as ParameterizedType
        val modelClass = type.actualTypeArguments[0] as Class<VM>
        // The ViewModel is scoped to the fragment, not to its view, so it is kept when the view is
        // recreated.
        mViewModel = ViewModelProvider(this)[modelClass]
    }

    // 设置数据绑定
    private fun setupDataBinding() {
        // The view's lifecycle owner stops binding updates once the view is destroyed.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.setVariable(DataBindingIds.viewModel, mViewModel)
    }

    // 创建 ViewModel 观察者
    open fun createObserve() {
        // onViewCreated registers this again for every new view, and observing on the view's
        // lifecycle removes the old observer so they don't pile up.
        mViewModel.exception.observe(viewLifecycleOwner) {
            Log2.e("网络请求错误：${it.message}")
        }
    }
}
