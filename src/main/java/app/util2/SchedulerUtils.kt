/*
 * Supplies a transformer for compose that subscribes to upstream work on the IO scheduler and
 * delivers results on the Android main thread.
 */
package app.util2

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers

object SchedulerUtils {

    fun <T : Any> applySchedulers(upstream: Observable<T>): ObservableSource<T> {

      return upstream
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Each call makes a new transformer, typed to the element type of the stream it is used on.
     */
    fun <T : Any> schedulers(): ObservableTransformer<T, T> {

      return ObservableTransformer { upstream: Observable<T> ->
        applySchedulers(upstream)
      }

    }
}
