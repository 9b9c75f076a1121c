package app.util2

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** Synchronous GET over OkHttp: the sniffer's probe of a candidate's headers and body. */
class HttpManager private constructor() {

    private val client = OkHttpClient()

    /** The response to a GET of [url] sent with [headers], or null when the request cannot be made. */
    fun getSync(url: String, headers: HashMap<String, String>): Response? {
        return try {
            val builder = Request.Builder().url(url)
            headers.forEach { (name, value) -> builder.header(name, value) }
            client.newCall(builder.build()).execute()
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private val instance = HttpManager()

        @JvmStatic
        fun getInstance(): HttpManager = instance
    }
}
