/*
 * Base of the app's view models, sharing one error LiveData.
 */
package com.movie.base.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    // 请求出错时发出，页面记录其信息
    val exception = MutableLiveData<Throwable>()
}
