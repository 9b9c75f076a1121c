/*
 * Sets up Glide for the app. It logs only errors and prefers RGB_565 decoding. It routes GlideUrl
 * loads through an OkHttp client built from HttpClientUtil's client but using the platform TLS
 * trust settings.
 */
package com.movie.base

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import http.HttpClientUtil
import java.io.InputStream
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

class FilmGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setLogLevel(Log.ERROR)
        // RGB_565 takes 2 bytes per pixel instead of 4; as a preference, Glide may still decode
        // images with alpha at full depth.
        builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The client from HttpClientUtil keeps its other settings; withPlatformTls swaps only its
        // socket factory and hostname verifier.
        val client: OkHttpClient = withPlatformTls(HttpClientUtil.getUnsafeOkHttpClient())
        // image requests go through the shared OkHttp client
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(client)
        )
    }

    private fun withPlatformTls(client: OkHttpClient): OkHttpClient {
        // A null KeyStore makes the factory use the platform's default trusted certificates;
        // first() throws NoSuchElementException if no X509TrustManager is returned.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        val trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
        // newBuilder shares the base client's connection pool and dispatcher, while the new socket
        // factory and default hostname verifier replace whatever the base client had.
        return client.newBuilder()
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            .build()
    }
}
