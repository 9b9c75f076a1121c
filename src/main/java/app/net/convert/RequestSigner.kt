/*
 * Turns a string map into a signed, encrypted request body: buildRequestBody serializes the map
 * with the shared, lazily created Gson, encrypts and URL-encodes the JSON, and appends the MD5
 * signature that buildSignature computes over the same map.
 */
package app.net.convert

import ads.StringDecoder
import com.google.gson.Gson
import crypto.CryptoUtil
import crypto.Md5Hasher
import java.net.URLEncoder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 网络请求内容的签名加密逻辑封装于此处
 */
open class RequestSigner {
    companion object {

        private val gsonLazy = lazy { Gson() }
        val gson by gsonLazy

        fun encrypt(content: String): String {
            return CryptoUtil.encrypt(content)
        }

        fun buildRequestBody(kv: Map<String, String>): RequestBody {
            val content = gson.toJson(kv)
            // The encrypted JSON is URL-encoded so any reserved characters in it cannot break the
            // form fields placed around it.
            val form = StringDecoder.decode("", "") + URLEncoder.encode(
                encrypt(content), StringDecoder.decode("", "")
            ) + StringDecoder.decode("", "") + buildSignature(kv)
            return form.toRequestBody(StringDecoder.decode("", "").toMediaType())
        }

        // Hashes the "key=value&" pairs, sorted by key ignoring case, followed by a fixed suffix
        fun buildSignature(kv: Map<String, String>): String {
            // Sorting makes the signature independent of the map's iteration order; keys "b" and
            // "A" give "A=…&b=…&".
            val allKeys = kv.keys.toList().sortedWith(String.CASE_INSENSITIVE_ORDER)
            val signContent =
                allKeys.joinToString(separator = "") { "$it=${kv[it]}&" } + StringDecoder.decode("", "")
            return Md5Hasher.hash(signContent)
        }
    }
}
