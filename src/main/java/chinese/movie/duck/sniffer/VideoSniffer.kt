/*
 * Fetches queued URLs and reports the playable video streams they point to. One shared instance
 * starts a set of worker threads that all take from the same blocking queue. Each worker makes a
 * synchronous request, checks the response content type, and either expands a playlist into stream
 * entries or reports a direct media file with its size. Every result goes to the listener passed
 * to startSniffer. The listener is called on the worker threads, not on the caller's thread.
 */
package chinese.movie.duck.sniffer

import android.text.TextUtils

import chinese.movie.duck.MovieApp

import com.blankj.utilcode.util.SPUtils
import com.jeffmony.downloader.m3u8.M3U8Utils

import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.regex.Pattern

import ads.StringDecoder

import app.util2.HttpManager

import okhttp3.Response

class VideoSniffer private constructor() {

    private val TAG = StringDecoder.decode("", "")

    /**
     * Total number of attempts per URL, passed to each worker. A value of 3 means three calls to
     * sniffer, not three extra retries.
     */
    private var failRetryCount = 3

    companion object {
        val instance: VideoSniffer = VideoSnifferHolder.holder
    }

    object VideoSnifferHolder {
        val holder = VideoSniffer()
    }

    /**
     * Lazy, so the worker count is read from preferences once, with a default of 3. A later change
     * to the preference has no effect on this instance.
     */
    private val mThreadPoolSize by lazy {
        SPUtils.getInstance().getInt(StringDecoder.decode("", ""), 3)
    }

    private val mThreadList = ArrayList<Thread>()

    /**
     * Interrupts every worker from the previous run. Interrupting wakes a worker blocked in
     * take(), and that worker's loop then exits. Any exception thrown while interrupting is
     * swallowed, so the rest of the threads are still interrupted.
     */
    private fun stopSniffer() {
        mThreadList.forEach {
            try {
                it.interrupt()
            } catch (e: Exception) {
                StringDecoder.decode("", "")
            }
            finally {
                StringDecoder.decode("", "")
            }
        }
    }

    /**
     * Shared input for all workers. Callers put beans here, and each bean is taken by exactly one
     * worker.
     */
    val mWaitParseUrlQueue: LinkedBlockingQueue<WaitParseBean> by lazy {
        WaitParseUrlQueueFactory()
    }

    /**
     * Calling this again replaces the workers: the old threads are interrupted and dropped before
     * new ones are built. The new workers share the same queue, so items still queued are picked
     * up by the new set.
     */
    fun startSniffer(listener : OnSnifferListener) {
        stopSniffer()
        mThreadList.clear()
        for (i in 0 until mThreadPoolSize) {
            mThreadList.add(ParseThread(mWaitParseUrlQueue, failRetryCount, listener))
        }

        mThreadList.forEach {
            try {
                it.start()
            } catch (e: IllegalThreadStateException) {
                StringDecoder.decode("", "")
            }
        }
    }

    class ParseThread(
            private val waitParseUrlQueue : LinkedBlockingQueue<WaitParseBean>,
            private val failRetryCount : Int,
            private val onSnifferListener: OnSnifferListener) : Thread() {

        private val TAG = StringDecoder.decode("", "")

        override fun run() {
            super.run()
            StringDecoder.decode("", "")
            // The interrupt flag is checked only between items, so an interrupt that arrives
            // during a request lets the current URL finish first.
            while (!currentThread().isInterrupted) {
                try {
                    // Blocks until an item is available. Because the queue is shared, each bean is
                    // handled by only one thread.
                    val urlBean = waitParseUrlQueue.take()
                    StringDecoder.decode("", "") + urlBean.url
                    // Always tries once, then retries until failRetryCount attempts are reached
                    var failRetry = 0
                    do {
                        if (sniffer(urlBean)) {
                            break
                        }
                        failRetry++
                    } while (failRetry < failRetryCount)
                } catch (e: InterruptedException) {
                    // An interrupt while waiting ends this worker for good. Only startSniffer
                    // creates new workers.
                    StringDecoder.decode("", "")
                    break
                }

            }
        }

        /**
         * Returns false only when the request gives no response, or the content type is empty and
         * the URL lacks the marker. Either case makes run() retry. Every other outcome returns
         * true, even when nothing is reported, so the URL is not fetched again.
         */
        private fun sniffer(urlBean : WaitParseBean): Boolean {
            val response = HttpManager.getInstance().getSync(urlBean.url, urlBean.headMap)

            // use closes the response on every return path, including the early returns inside.
            if (response != null) response.use {
                val videoType = VideoType.M3U8

                // The header values come back as a list. The list is flattened to its string form,
                // stripped of characters and lowercased before the type lookups below.
                var mineType = response.headers(StringDecoder.decode("", ""))
                    .toString()
                    .replace(StringDecoder.decode("", ""), "")
                    .replace(StringDecoder.decode("", ""), "")
                    .replace(StringDecoder.decode("", ""), "")
                    .lowercase(Locale.ROOT)

                // With no content type, the URL text alone decides whether to treat the response
                // as a playlist.
                if (TextUtils.isEmpty(mineType)) {
                    if (urlBean.url.contains(StringDecoder.decode("", ""))) {
                        dealWithM3u8(videoType, response, urlBean)
                        return true
                    }
                    return false
                }

                // Keeps only the part before the separator, so any trailing parameters do not stop
                // the type lookups from matching.
                if (mineType.contains(StringDecoder.decode("", ""))) {
                    val list = mineType.split(StringDecoder.decode("", ""))
                    mineType = list[0]
                }

                StringDecoder.decode("", "") + mineType

                // Playlist types are expanded into entries instead of being reported as a single
                // file.
                if (VideoFormatUtil.typeM3u8.contains(mineType)) {
                    StringDecoder.decode("", "") + urlBean.url + StringDecoder.decode("", "") + videoType.name
                    dealWithM3u8(videoType, response, urlBean)
                }
                else if (VideoFormatUtil.typeMp4.contains(mineType)
                    || VideoFormatUtil.typeFlv.contains(mineType)
                    || VideoFormatUtil.typeMpeg.contains(mineType)) {
                    var size: Long
                    // The size comes from a header, and which header depends on the request
                    // headers. When the request has the checked key, the number after the
                    // separator is parsed from the response header. If the header is missing or
                    // not numeric, the body is read fully and its length used. A missing body
                    // gives 1000, and a failed read gives -1.
                    size = try {
                        if (urlBean.headMap.containsKey(StringDecoder.decode("", ""))) {
                            val header = response.header(StringDecoder.decode("", ""))!!
                            val contentRange = header.substring(header.indexOf(StringDecoder.decode("", "")) + 1)
                            contentRange.toLong()
                        } else {
                            response.header(StringDecoder.decode("", ""))!!.toLong()
                        }
                    } catch (e : java.lang.Exception) {
                        try {
                            response.body?.bytes()?.size?.toLong() ?: 1000
                        } catch (e : java.lang.Exception) {
                            e.printStackTrace()
                            -1
                        }
                    }
                    // Files within the configured size are skipped
                    if (size <= MovieApp.getInstance().movieSize && size >= 0)  {
                        // For example, with movieSize 1000 and size 500, nothing is reported. A
                        // size of -1 fails the >= 0 check and falls through to the reporting
                        // branch.
                        StringDecoder.decode("", "") + urlBean.url + StringDecoder.decode("", "") + VideoType.OTHER.name
                    } else {
                        StringDecoder.decode("", "") + urlBean.url + StringDecoder.decode("", "") + VideoType.OTHER.name
                        urlBean.mineType = mineType
                        urlBean.fileSize = size
                        onSnifferListener.onSniffSuccess(urlBean, VideoType.OTHER)
                    }

                } else {
                    // Unrecognised types are dropped without a retry.
                    return true
                }

                return true
            }

            // Reached only when getSync returned null.
            return false
        }

        /**
         * Reads the whole body as text. Without the marker, the response URL itself is reported
         * once with the default resolution. Every entry is reported with the type passed in. An
         * exception is printed and swallowed, so entries reported before it still stand.
         */
        private fun dealWithM3u8(type : VideoType, response : Response, urlBean: WaitParseBean) {
            try {
                val content = response.body?.string()
                if (content != null) {
                    //解析出真实地址
                    if (content.contains(StringDecoder.decode("", ""))) {
                        val tempList = content.split("\n")
                        // forEach gives no index, so i tracks the current line so that the
                        // following line can be read.
                        var i = 0
                        tempList.forEach {
                            // A marker line counts only if a next line exists and does not start
                            // with the excluded prefix. That next line is taken as the stream
                            // address.
                            if (it.contains(StringDecoder.decode("", ""))
                                && i < tempList.size - 1
                                && !tempList[i+1].startsWith(StringDecoder.decode("", ""))) {
                                val element = WaitParseBean()
                                // Assigns the same map instance, so every child entry shares the
                                // parent's headers.
                                element.headMap = urlBean.headMap
                                element.pageUrl = urlBean.pageUrl

                                val matcher = Pattern.compile(StringDecoder.decode("", "")).matcher(it)
                                if (matcher.find()) {
                                    val group = matcher.group()
                                    element.resolution = group.replace(StringDecoder.decode("", ""), "")
                                    if (element.resolution.contains(StringDecoder.decode("", ""))) element.resolution = element.resolution.substring(0, element.resolution.indexOf(StringDecoder.decode("", "")))
                                    if (element.resolution.contains(StringDecoder.decode("", ""))) element.resolution = element.resolution.split(StringDecoder.decode("", ""))[1] + ""
                                }

                                // Relative lines are resolved against the playlist URL.
                                val url = M3U8Utils.getM3U8AbsoluteUrl(urlBean.url, tempList[i+1])
                                element.url = url

                                StringDecoder.decode("", "") + element

                                onSnifferListener.onSniffSuccess(element, type)
                            }
                            i += 1
                        }
                    }
                    else {
                        // A playlist without marker lines is reported as one entry for the
                        // requested URL.
                        val element = WaitParseBean()
                        element.headMap = urlBean.headMap
                        element.pageUrl = urlBean.pageUrl
                        element.url = urlBean.url
                        element.resolution = StringDecoder.decode("", "")

                        onSnifferListener.onSniffSuccess(element, type)
                        StringDecoder.decode("", "") + element
                    }

                }
            } catch (e : java.lang.Exception) {
                // The error is only printed, and no retry follows.
                e.printStackTrace()
            }
        }
    }


}
