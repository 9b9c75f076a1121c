package app.util2

import observable.ApiObservable
import processors.EventProcessor
import processors.PublishEventProcessor
import subjects.EventSubject
import subjects.PublishEventSubject

object RxBus {

  private val subjectLazy: Lazy<EventSubject<Any>> = lazy {
    PublishEventSubject.create<Any>().toSerialized()
  }

  private val providerLazy: Lazy<EventProcessor<Any>> = lazy {
    PublishEventProcessor.create<Any>().toSerialized()
  }

  val subject: EventSubject<Any>
    get() = subjectLazy.value

  fun post(obj: Any) {
    subject.onNext(obj)
  }

  fun <T : Any> observe(clz: Class<T>): ApiObservable<T> {
    return subject.ofType(clz)
  }
}
