package cast

import app.playback.ActionListener
import chinese.movie.duck.bean.CastVideo
import org.fourthline.cling.controlpoint.ActionCallback
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.meta.Action
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.model.types.UDAServiceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaCastTest {

    private val sent = mutableListOf<Pair<String?, Any?>>()
    private val events = mutableListOf<String>()
    private var metadata: Any? = null

    // records each action the renderer is sent, with the URI it is handed
    private val controlPoint = object : ControlPoint() {
        override fun execute(callback: ActionCallback) {
            val invocation = callback.actionInvocation
            sent += invocation.action?.name to invocation.getInput("CurrentURI")
            metadata = invocation.getInput("CurrentURIMetaData") ?: metadata
            super.execute(callback)
        }
    }

    private fun listener(device: Device<*, *, *>) = object : ActionListener {
        override fun onStart(d: Device<*, *, *>?) {
            events += "start " + (d === device)
        }

        override fun onSuccess(d: Device<*, *, *>?) {
            events += "success " + (d === device)
        }

        override fun onError(d: Device<*, *, *>?) {
            events += "error " + (d === device)
        }
    }

    private fun renderer(vararg actions: String) = Device<Any, Device<*, *, *>, Service<*, *>>(
        Service<Device<*, *, *>, Service<*, *>>(UDAServiceType("AVTransport"), *actions.map { Action<Service<*, *>>(it, emptyMap()) }.toTypedArray())
    )

    @Test
    fun castingHandsTheRendererTheVideoThenPlaysIt() {
        val tv = renderer("SetAVTransportURI", "Play")
        controlPoint.registry.addDevice(Device<Any, Device<*, *, *>, Service<*, *>>())
        controlPoint.registry.addDevice(tv)
        val video = CastVideo("https://127.0.0.1/ep1.m3u8", "7", "Film & 1").apply { duration = 3_725_000L }

        MediaCast(controlPoint).cast(video, listener(tv))
        assertEquals(listOf("SetAVTransportURI" to video.uri, "Play" to null), sent)
        assertEquals(listOf("start true", "success true"), events)
        // the metadata names the video as DIDL-Lite does, its text escaped
        assertTrue(metadata.toString().contains("<item id=\"7\""))
        assertTrue(metadata.toString().contains("<dc:title>Film &amp; 1</dc:title>"))
        assertTrue(metadata.toString().contains("duration=\"1:02:05\">https://127.0.0.1/ep1.m3u8</res>"))
    }

    @Test
    fun aRendererThatCannotPlayReportsAnErrorAndNoRendererNothing() {
        MediaCast(controlPoint).cast(CastVideo("https://127.0.0.1/a.mp4", "1", "a"), listener(renderer()))
        assertTrue(sent.isEmpty() && events.isEmpty())

        val tv = renderer("SetAVTransportURI")
        controlPoint.registry.addDevice(tv)
        MediaCast(controlPoint).cast(CastVideo("https://127.0.0.1/a.mp4", "1", "a"), listener(tv))
        assertEquals(listOf("SetAVTransportURI" to "https://127.0.0.1/a.mp4"), sent)
        assertEquals(listOf("start true", "error true"), events)
    }
}
