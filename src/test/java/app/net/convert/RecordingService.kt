/*
 * Swaps the value behind a Kotlin lazy property of MovieService, by reflection, for a dynamic
 * MovieApi proxy that records each call and answers through answer. It also makes RxJava's io
 * scheduler and the Android main-thread scheduler run work in place. close restores the saved
 * value and resets both plugin hooks.
 */
package app.net.convert

import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.Closeable
import java.lang.reflect.Proxy

/**
 * Stands a recording MovieApi in for the hidden host behind MovieService's [api] (not safe:
 * autoApi) and runs the calls' schedulers in place, until [close].
 */
class RecordingService(api: String = "autoApi", private val answer: (String) -> Observable<*>) : Closeable {
    val calls = ArrayList<List<Any?>>()
    /**
     * get(null) reads a static field, the property's lazy delegate; that delegate's _value field
     * holds what the property returns.
     */
    private val lazy = MovieService::class.java.getDeclaredField("$api\$delegate").apply { isAccessible = true }.get(null)
    private val value = lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
    private val saved = value.get(lazy)

    init {
        value.set(lazy, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MovieApi::class.java)) { _, method, args ->
            calls.add(listOf(method.name) + args.orEmpty())
            answer(method.name)
        })
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    override fun close() {
        value.set(lazy, saved)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }
}
