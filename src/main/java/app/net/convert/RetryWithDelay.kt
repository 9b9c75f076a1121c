/*
 * Builds a retryWhen-style handler that delays each resubscription by a fixed interval until a
 * retry limit is reached, then passes the error on. retryCount lives on the instance and is never
 * reset.
 */
package app.net.convert

import com.google.android.exoplayer2.util.Log

import java.util.concurrent.TimeUnit

import ads.StringDecoder

import io.reactivex.Observable

import io.reactivex.functions.Function

import io.reactivex.ObservableSource

class RetryWithDelay(private val maxRetries: Int, delayMillis: Int) :
    Function<Observable<Throwable>, ObservableSource<*>> {
    private val delayMillis: Long
    private val TAG = RetryWithDelay::class.java.simpleName
    private var retryCount = 0

    init {
        this.delayMillis = delayMillis.toLong()
    }

    override fun apply(attempts: Observable<Throwable>): ObservableSource<*> {
        // With maxRetries 2, the first and second errors each start a timer whose tick triggers a
        // retry, and the third is rethrown. A value of -1 retries forever without counting. Any
        // other negative value rethrows at once.
        return attempts.flatMap { t ->
            if (maxRetries == -1) {
                Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
            } else if (retryCount < maxRetries) {
                Log.d(TAG, StringDecoder.decode("", "") + retryCount + StringDecoder.decode("", ""))
                retryCount++
                Observable.timer(
                    delayMillis,
                    TimeUnit.MILLISECONDS
                )
            } else {
                Log.d(TAG, StringDecoder.decode("", ""))
                Observable.error<Long>(

                    t
                )
            }
        }
    }
}
