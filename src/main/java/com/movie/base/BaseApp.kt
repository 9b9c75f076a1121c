/*
 * Keeps a static application Context and one application-wide ViewModelStore, so ViewModels can be
 * scoped to the whole process.
 */
package com.movie.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class BaseApp : Application(), ViewModelStoreOwner {

    companion object BaseAppCompanion {
        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException, as does
         * viewModelStore.
         */
        lateinit var appContext: Context
    }

    private lateinit var mAppViewModelStore: ViewModelStore

    override val viewModelStore: ViewModelStore get() {
        return mAppViewModelStore
    }

    /**
     * Subclasses overriding onCreate must call super before using either.
     */
    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        mAppViewModelStore = ViewModelStore()
    }

}
