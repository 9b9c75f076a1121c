/*
 * Covers the network layer against a local MockWebServer. It tests a Retrofit MovieApi with the
 * decrypting Gson converter, and RequestSigner's signature, sealing and form body. It also tests
 * the RetryWithDelay operator, and how MovieService and ServiceFactory fail before any request is
 * sent. The server starts when each test instance is created and is shut down after each test.
 */
package app.net.convert

import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.HomeCategoryDetailBean
import crypto.CryptoUtil
import io.reactivex.Observable
import java.io.EOFException
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.InetAddress
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun decryptingConverterTurnsAnEncryptedBodyIntoItsBeanAndRejectsAPlainOne() {
        val api = Retrofit.Builder()
            .client(OkHttpClient())
            .addConverterFactory(DecryptingGsonConverterFactory.createDefault())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(server.url("/"))
            .build()
            .create(MovieApi::class.java)
        val json = """{"code":1,"data":{"classes":[{"isBanner":true,"vods":[{"vod_id":42,"vod_name":"片名","vod_pic":"p.jpg"}]}]}}"""
        // The server sends the JSON encrypted by CryptoUtil, so the bean's fields come out right
        // only if the converter decrypts before parsing.
        server.enqueue(MockResponse().setBody(CryptoUtil.encrypt(json)))

        val bean: BaseBean<HomeCategoryDetailBean> = api.getCategoryDetail(5).blockingFirst()
        assertEquals("/v2.video/cate_vod?type_id=5", server.takeRequest().path)
        val banner = bean.data!!.classes!![0]
        assertTrue(banner.isBanner)
        assertEquals(42L, banner.vods[0].vod_id)
        assertEquals("片名", banner.vods[0].vod_name)

        // a body that is not key + cipher text decrypts to nothing, which is no JSON
        server.enqueue(MockResponse().setBody(json))
        api.getCategoryDetail(5).test().assertError(EOFException::class.java)
    }

    @Test
    fun requestSignerSignsTheSortedFieldsAndEncryptsTheirJsonUpToTheHiddenCharset() {
        val fields = mapOf("b" to "2", "A" to "1", "c" to "x y")
        // Keys sort as A, b, c because uppercase letters come before lowercase in code-point
        // order. Each pair is written as key=value&, the trailing & included and the space left as
        // is. The signature is the MD5 of that string in lowercase hex.
        val md5 = MessageDigest.getInstance("MD5").digest("A=1&b=2&c=x y&".toByteArray())
        assertEquals(md5.joinToString("") { "%02x".format(it) }, RequestSigner.buildSignature(fields))

        val sealed = RequestSigner.encrypt(RequestSigner.gson.toJson(fields))
        // The first 16 characters of the sealed string go to CryptoUtil.decrypt as its second
        // argument and the rest as its first; decrypting gives back the exact JSON.
        assertEquals(RequestSigner.gson.toJson(fields), CryptoUtil.decrypt(sealed.substring(16), sealed.substring(0, 16)).toString())
        // the form's charset name is a hidden string: URLEncoder refuses ""
        assertThrows(UnsupportedEncodingException::class.java) { RequestSigner.buildRequestBody(fields) }
    }

    @Test
    fun retryWithDelayRetriesTheGivenTimesThenGivesUpWithTheError() {
        val tries = AtomicInteger()
        val error = IOException("down")
        // Two retries after the first try make three subscriptions, after which the original
        // IOException reaches the subscriber.
        Observable.defer { tries.incrementAndGet(); Observable.error<Int>(error) }
            .retryWhen(RetryWithDelay(2, 1))
            .test()
            .awaitDone(5, TimeUnit.SECONDS)
            .assertError(error)
        assertEquals(3, tries.get())
    }

    @Test
    fun anEmptyBaseUrlAndTheHiddenHeaderNamesStopTheRequests() {
        // the category feed's host is MovieApp.getAutoUrl(), empty here: Retrofit refuses the empty base URL
        assertThrows(IllegalArgumentException::class.java) { MovieService.getCategoryDetail(1) }
        // the clients' header names are hidden: OkHttp refuses the first one, nothing is sent
        ServiceFactory.createService(MovieApi::class.java, server.url("/").toString())
            .getCategories().test().assertError { it is IllegalArgumentException && it.message == "name is empty" }
        // Neither call sent a request to the server.
        assertEquals(0, server.requestCount)
    }
}
