/*
 * Loads a page in an off-screen WebView once for each prefix in the list chosen by key, and queues
 * every request it sees as a possible video. startParse resets state, builds mHandler and the
 * WebView, then sends the first message. The handler loads prefix mIndex plus mCurUrl. Each
 * onPageFinished advances mIndex and schedules the next load 2 s later. Once the list is used up,
 * an EmptyHolder is posted on RxBus, and destroy tears the run down.
 */
package chinese.movie.duck.sniffer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.ThreadUtils
import app.event.EmptyHolder
import app.util2.RxBus

class WebViewUtil private constructor() {
    private var mParseList: MutableList<String> = ArrayList()
    private var mHandler: Handler? = null

    var mCurUrl = ""
    var mIndex = 0
    var mWebView: WebView? = null
    private fun initHandler() {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: android.os.Message) {
                super.handleMessage(msg)
                // Example: with three prefixes, loads run at mIndex 0, 1 and 2; after the third
                // page finishes mIndex is 3 and the else branch runs. An empty list reaches it on
                // the very first message, with no page loaded.
                if (mIndex < mParseList.size) {
                    //未嗅探到，继续嗅探
                    mWebView?.loadUrl(mParseList[mIndex] + mCurUrl)
                } else {
                    // The event fires about 1 s after this check, so about 3 s after the last page
                    // finished; it is scheduled through ThreadUtils, not mHandler.
                    ThreadUtils.runOnUiThreadDelayed(Runnable {
                        RxBus.post(EmptyHolder())
                    }, 1000)
                }
            }
        }
    }

    /**
     * WebView calls this off the UI thread for every resource the page requests, the page itself
     * included. A URL counts as video unless it contains any entry of VideoFormatUtil.typeOther;
     * the result is always false and the caller ignores it.
     */
    private fun shouldInterceptRequestNative(request: WebResourceRequest?): Boolean {
        if (request == null) return false
        val url = request.url.toString()
        var isVideo = true
        for (other in VideoFormatUtil.typeOther) {
            if (url.contains(other)) {
                isVideo = false
                break
            }
        }
        if (isVideo) {
            val bean = WaitParseBean()
            bean.pageUrl = mCurUrl
            bean.url = url
            val map = request.requestHeaders
            // Headers are copied into a fresh HashMap for the queued bean; with no header map,
            // headMap stays unset.
            if (map != null) {
                val mapHeader = HashMap<String, String>()
                val iterator = map.entries.iterator()
                while (iterator.hasNext()) {
                    val element = iterator.next()
                    val key = element.key
                    val value = element.value
                    mapHeader[key] = value
                }
                bean.headMap = mapHeader
            }
            VideoSniffer.instance.mWaitParseUrlQueue.add(bean)
        }
        return false
    }

    fun destroy() {
        // Empties the shared sniff queue too, so URLs captured in this run are dropped at
        // teardown.
        VideoSniffer.instance.mWaitParseUrlQueue.clear()
        mWebView?.stopLoading()
        mWebView?.destroy()
        mWebView = null
        // Removing pending messages stops the 2 s chain, and with a null handler later sends from
        // onPageFinished do nothing.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    fun startParse(context: Context, url: String, key: String, parseMap: HashMap<String, List<String>>) {
        mCurUrl = url
        mIndex = 0
        // With an unknown key no WebView is built and no EmptyHolder is posted, though mCurUrl and
        // mIndex are already reset.
        if (parseMap.contains(key)) {
            mParseList = parseMap[key]!! as MutableList<String>
            initHandler()
            //WebView 实现方法
            mWebView = WebView(context)
            mWebView?.let { wView ->
                wView.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // Every finished page moves on to the next prefix, whether or not anything
                        // was queued; the 2 s delay lets late requests from this page still be
                        // intercepted.
                        mIndex++
                        mHandler?.sendEmptyMessageDelayed(0, 2000)
                    }

                    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                        shouldInterceptRequestNative(request)
                        // Returning super's response leaves loading unchanged, so sniffing only
                        // observes requests.
                        return super.shouldInterceptRequest(view, request)
                    }
                }
                wView.webChromeClient = object : WebChromeClient() {}
                // Media will not autoplay without a gesture, while JavaScript, mixed HTTP content
                // and third-party cookies are allowed for the loaded pages.
                wView.settings.mediaPlaybackRequiresUserGesture = true
                wView.settings.javaScriptEnabled = true
                wView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                CookieManager.getInstance().setAcceptCookie(true)
                CookieManager.getInstance().setAcceptThirdPartyCookies(wView, true)
                // Starts the chain: the handler loads prefix 0 as soon as the main looper delivers
                // this message.
                mHandler?.sendEmptyMessage(0)
            }
        }
    }

    companion object {
        /**
         * Resolves to the single WebViewUtil held by WebViewUtilHolder, so mIndex, mWebView and
         * the handler are shared by every caller.
         */
        val instance = WebViewUtilHolder.holder
    }

    object WebViewUtilHolder {
        val holder = WebViewUtil()
    }

}
