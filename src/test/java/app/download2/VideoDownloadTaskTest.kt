package app.download2

import app.download.RangeDispatcher
import callback.DownloadCallback
import com.jeffmony.downloader.model.VideoTaskItem
import downloader.videoServer
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VideoDownloadTaskTest {

    @Test
    fun rangedFileIsWholeWhenItsEndIsReported() {
        val body = RangeDispatcher.video(100_000)
        val server = videoServer(body)
        val item = VideoTaskItem(server.url("/v.mp4").toString())
        val finished = CompletableFuture<ByteArray>()
        VideoDownloadTask(item, HashMap()).apply {
            setListener(object : DownloadCallback {
                override fun onProgress(percent: Float, current: Long, total: Long, speed: Float) {}
                override fun onRestart(url: String) {}
                override fun onSuccess() {}
                override fun onError(e: Exception) { finished.completeExceptionally(e) }
                // read on the request thread, before its range loop goes on
                override fun onFinish(total: Long) { finished.complete(File(item.filePath).readBytes()) }
            })
            start()
        }
        assertArrayEquals(body, finished.get(20, TimeUnit.SECONDS))
        server.shutdown()
    }
}
