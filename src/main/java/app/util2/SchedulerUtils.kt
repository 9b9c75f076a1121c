package app.util2

import observable.ApiObservable
import observable.ApiTransformer
import schedulers.BackgroundSchedulers
import source.Publisher
import ui.UiSchedulers

object SchedulerUtils {

    fun <T : Any> applySchedulers(upstream: ApiObservable<T>): Publisher<T> {

      return upstream
        .subscribeOn(BackgroundSchedulers.io())
        .observeOn(UiSchedulers.ui())
        .toSource()

    }

    fun <T : Any> schedulers(): ApiTransformer<T, T> {

      return ApiTransformer { upstream: ApiObservable<T> ->
        applySchedulers(upstream)
      }

    }
}
