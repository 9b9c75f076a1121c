package utils

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

/**
 * App log: error lines from the base screens, and the HTTP log lines through OkHttp's own logger.
 */
object Log2 {
    private const val TAG = "Log2"

    val logger: HttpLoggingInterceptor.Logger = HttpLoggingInterceptor.Logger.DEFAULT

    fun e(message: String) {
        Log.e(TAG, message)
    }
}
