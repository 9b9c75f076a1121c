/*
 * Passes OkHttp's log lines, set to BASIC detail, into the shared Log2 logger.
 */
package app.net.convert

import utils.Log2
import okhttp3.logging.HttpLoggingInterceptor

object HttpLogger {
    val loggingInterceptor = HttpLoggingInterceptor {
        logMessage(it)
    }
        .setLevel(HttpLoggingInterceptor.Level.BASIC)


    fun logMessage(message: String) =
        Log2.logger.log(message)
}
