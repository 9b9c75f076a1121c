/*
 * A process-wide event bus. post pushes any object into a serialized publish subject, and observe
 * filters that stream by class. Subscribers only receive events posted after they subscribe.
 */
package app.util2

import io.reactivex.Observable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.subjects.Subject
import io.reactivex.subjects.PublishSubject

object RxBus {

  /**
   * toSerialized lets post be called from several threads at once.
   */
  private val subjectLazy: Lazy<Subject<Any>> = lazy {
    PublishSubject.create<Any>().toSerialized()
  }

  private val providerLazy: Lazy<FlowableProcessor<Any>> = lazy {
    PublishProcessor.create<Any>().toSerialized()
  }

  val subject: Subject<Any>
    get() = subjectLazy.value

  fun post(obj: Any) {
    subject.onNext(obj)
  }

  fun <T : Any> observe(clz: Class<T>): Observable<T> {
    return subject.ofType(clz)
  }
}
