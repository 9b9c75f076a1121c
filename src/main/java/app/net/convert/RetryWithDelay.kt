package app.net.convert

import com.google.android.exoplayer2.util.Log

import java.util.concurrent.TimeUnit

import ads.StringDecoder

import reactive.ApiObservable

import functions.Function

import streams.Publisher

class RetryWithDelay(private val maxRetries: Int, delayMillis: Int) :
    Function<ApiObservable<Throwable>, Publisher<*>> {
    private val delayMillis: Long
    private val TAG = RetryWithDelay::class.java.simpleName
    private var retryCount = 0

    init {
        this.delayMillis = delayMillis.toLong()
    }

    override fun apply(attempts: ApiObservable<Throwable>): Publisher<*> {
        return attempts.flatMap { t ->
            if (maxRetries == -1) {
                ApiObservable.timer(delayMillis, TimeUnit.MILLISECONDS)
            } else if (retryCount < maxRetries) {
                Log.d(TAG, StringDecoder.decode("", "") + retryCount + StringDecoder.decode("", ""))
                retryCount++
                ApiObservable.timer(
                    delayMillis,
                    TimeUnit.MILLISECONDS
                )
            } else {
                Log.d(TAG, StringDecoder.decode("", ""))
                ApiObservable.error<Long>(

                    t
                )
            }
        }
    }
}
