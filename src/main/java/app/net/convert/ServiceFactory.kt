/*
 * Builds Retrofit service proxies on top of three lazily created OkHttp clients that share one
 * setup: a header-adding interceptor, the shared HTTP logger, a 12-second connect timeout, TLS
 * settings from SslProvider, and a proxy selector that forces direct connections. createService
 * and createCustomService pair responseCheckClient with DecryptingGsonConverterFactory, while
 * createGsonService pairs plainClient with the stock Gson converter. Each interceptor copies the
 * outgoing request, appends nine headers and proceeds, so every header value is read again on each
 * call. Clients are built on first access and then reused.
 */
package app.net.convert

import ads.StringDecoder
import android.os.Build
import android.text.TextUtils
import app.util2.IpChecker
import chinese.movie.duck.MovieApp
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LanguageUtils
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.TimeUnit
import ssl.SslProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A new Retrofit instance is built on every create call, but the OkHttp clients underneath are
 * shared, so services made here share connection pools and dispatcher threads.
 */
object ServiceFactory {
    // 未传入 url 时使用的默认 baseUrl
    const val baseUrl = ""

    /**
     * The returned proxy sends calls through responseCheckClient, decodes bodies with the
     * decrypting converter and can return RxJava 2 types; a null url falls back to baseUrl.
     */
    fun <T> createService(serviceClass: Class<T>, url: String?): T {
        return Retrofit.Builder()
            .client(responseCheckClient)
            .addConverterFactory(DecryptingGsonConverterFactory.createDefault())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(url?: baseUrl)
            .build()
            .create(serviceClass)
    }
    // 不检查响应码的客户端
    val plainClient by lazy {
        // The header interceptor is added before the logger, and OkHttp runs application
        // interceptors in the order added, so the logged request already carries the added
        // headers.
        OkHttpClient.Builder()
            .addInterceptor { chain -> PlainClientProvider.addCommonHeaders(chain) }
            .addInterceptor(HttpLogger.loggingInterceptor)
            .connectTimeout(12, TimeUnit.SECONDS)
            .apply {
                // All three clients take the socket factory, trust manager and hostname verifier
                // from SslProvider, so any change there applies to every service created here.
                sslSocketFactory(SslProvider.getInstance().getSslSocketFactory(), SslProvider.getInstance().getTrustManager())
                hostnameVerifier(SslProvider.getInstance().getHostnameVerifier())
                // This selector returns Proxy.NO_PROXY for every URI, so any proxy configured on
                // the device is ignored.
                proxySelector(PlainClientProvider.NoProxySelector())
            }
            .build()
    }

    // 使用 plainClient 和 Gson 转换器创建服务
    fun <T> createGsonService(serviceClass: Class<T>, url: String?): T {
        // Unlike createService, bodies are parsed as plain JSON with no decrypting step, and
        // requests go over plainClient.
        return Retrofit.Builder()
            .client(plainClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(url ?: baseUrl)
            .build()
            .create(serviceClass)
    }

    // 会读取响应是否成功，但不改变返回的响应
    val responseCheckClient by lazy {
        // Same configuration as plainClient except that the interceptor comes from
        // ResponseCheckClientProvider.
        OkHttpClient.Builder()
            .addInterceptor { chain -> ResponseCheckClientProvider.addCommonHeaders(chain) }
            .addInterceptor(HttpLogger.loggingInterceptor)
            .connectTimeout(12, TimeUnit.SECONDS)
            .apply {
                sslSocketFactory(SslProvider.getInstance().getSslSocketFactory(), SslProvider.getInstance().getTrustManager())
                hostnameVerifier(SslProvider.getInstance().getHostnameVerifier())
                proxySelector(ResponseCheckClientProvider.NoProxySelector())
            }
            .build()
    }

    // 与 plainClient 配置相同的客户端
    private val headerClient by lazy {
        // Its interceptor comes from HeaderClientProvider, which adds the same header set as the
        // other two providers.
        OkHttpClient.Builder()
            .addInterceptor { chain -> HeaderClientProvider.addCommonHeaders(chain) }
            .addInterceptor(HttpLogger.loggingInterceptor)
            .connectTimeout(12, TimeUnit.SECONDS)
            .apply {
                sslSocketFactory(SslProvider.getInstance().getSslSocketFactory(), SslProvider.getInstance().getTrustManager())
                hostnameVerifier(SslProvider.getInstance().getHostnameVerifier())
                proxySelector(HeaderClientProvider.NoProxySelector())
            }
            .build()
    }

    /**
     * Builds the same chain as createService: responseCheckClient, the decrypting converter, the
     * RxJava 2 adapter and the same url fallback.
     */
    fun <T> createCustomService(serviceClass: Class<T>, url: String?): T {
        return Retrofit.Builder()
            .client(responseCheckClient)
            .addConverterFactory(DecryptingGsonConverterFactory.createDefault())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(url?: baseUrl)
            .build()
            .create(serviceClass)
    }

    private object PlainClientProvider {
        fun addCommonHeaders(chain: Interceptor.Chain): Response {
            // TextUtils.isEmpty treats null and "" alike, so the device id is used whenever the
            // client id is missing or blank. The locale header prefers the applied language over
            // the system one and is formatted as language-country, so a Locale of zh and CN gives
            // zh-CN. addHeader appends, so a header with the same name already on the request is
            // kept alongside the new one.
            val request = chain.request()
                .newBuilder()
                .addHeader(StringDecoder.decode("", ""), if (!TextUtils.isEmpty(MovieApp.getInstance().getClientId())) MovieApp.getInstance().getClientId() else DeviceUtils.getUniqueDeviceId())
                .addHeader(StringDecoder.decode("", ""), String.format(StringDecoder.decode("", ""), StringDecoder.decode("", ""), Build.VERSION.RELEASE))
                .addHeader(StringDecoder.decode("", ""), if (LanguageUtils.getAppliedLanguage() === null) LanguageUtils.getSystemLanguage().language + "-" + LanguageUtils.getSystemLanguage().country else LanguageUtils.getAppliedLanguage().language + "-" + LanguageUtils.getAppliedLanguage().country)
                .addHeader((StringDecoder.decode("", "")), Build.ID)
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), AppUtils.getAppVersionName())
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), IpChecker.isNetworkReady().toString())
                .addHeader(StringDecoder.decode("", ""), MovieApp.getInstance().getClientTag())
                .build()
            // newBuilder made a separate Request, so the caller's original request object is left
            // unchanged.
            return chain.proceed(request)
        }

        /**
         * Returning only NO_PROXY means no proxy is ever chosen, so there is never a failed proxy
         * to record.
         */
        class NoProxySelector : ProxySelector() {
            override fun select(uri: URI): List<Proxy> = listOf(Proxy.NO_PROXY)
            /**
             * Left empty because no proxy is ever selected that could be marked as failed.
             */
            override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {}
        }
    }

    private object ResponseCheckClientProvider {
        fun addCommonHeaders(chain: Interceptor.Chain): Response {
            // The decorated request is sent first and the response is returned as received; its
            // body is not read here, so the converter can still consume it.
            val response = chain.proceed(
                chain.request()
                    .newBuilder()
                    .addHeader(StringDecoder.decode("", ""), if (!TextUtils.isEmpty(MovieApp.getInstance().getClientId())) MovieApp.getInstance().getClientId() else DeviceUtils.getUniqueDeviceId())
                    .addHeader(StringDecoder.decode("", ""), String.format(StringDecoder.decode("", ""), StringDecoder.decode("", ""), Build.VERSION.RELEASE))
                    .addHeader(StringDecoder.decode("", ""), if (LanguageUtils.getAppliedLanguage() === null) LanguageUtils.getSystemLanguage().language + "-" + LanguageUtils.getSystemLanguage().country else LanguageUtils.getAppliedLanguage().language + "-" + LanguageUtils.getAppliedLanguage().country)
                    .addHeader((StringDecoder.decode("", "")), Build.ID)
                    .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    .addHeader(StringDecoder.decode("", ""), AppUtils.getAppVersionName())
                    .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    .addHeader(StringDecoder.decode("", ""), IpChecker.isNetworkReady().toString())
                    .addHeader(StringDecoder.decode("", ""), MovieApp.getInstance().getClientTag())
                    .build()
            )
            response.isSuccessful
            return response
        }
        /**
         * Same direct-connection selector as in PlainClientProvider.
         */
        class NoProxySelector : ProxySelector() {
            override fun select(uri: URI): List<Proxy> = listOf(Proxy.NO_PROXY)
            override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {}
        }
    }

    private object HeaderClientProvider {
        /**
         * Expression-bodied form of the same decoration: copy the request, append the nine headers
         * and return whatever the rest of the chain returns.
         */
        fun addCommonHeaders(chain: Interceptor.Chain): Response = chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader(StringDecoder.decode("", ""), if (!TextUtils.isEmpty(MovieApp.getInstance().getClientId())) MovieApp.getInstance().getClientId() else DeviceUtils.getUniqueDeviceId())
                .addHeader(StringDecoder.decode("", ""), String.format(StringDecoder.decode("", ""), StringDecoder.decode("", ""), Build.VERSION.RELEASE))
                .addHeader(StringDecoder.decode("", ""), if (LanguageUtils.getAppliedLanguage() === null) LanguageUtils.getSystemLanguage().language + "-" + LanguageUtils.getSystemLanguage().country else LanguageUtils.getAppliedLanguage().language + "-" + LanguageUtils.getAppliedLanguage().country)
                .addHeader((StringDecoder.decode("", "")), Build.ID)
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), AppUtils.getAppVersionName())
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), IpChecker.isNetworkReady().toString())
                .addHeader(StringDecoder.decode("", ""), MovieApp.getInstance().getClientTag())
                .build()
        )

        /**
         * Forces direct connections for headerClient in the same way as the other two selectors.
         */
        class NoProxySelector : ProxySelector() {
            override fun select(uri: URI): List<Proxy> = listOf(Proxy.NO_PROXY)
            override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {}
        }
    }
}
