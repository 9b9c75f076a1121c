/*
 * Drives MediaCast against a Cling ControlPoint whose device registry the test edits directly,
 * with a listener that records the order of its callbacks.
 */
package cast

import app.playback.ActionListener
import chinese.movie.duck.bean.CastVideo
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.meta.Action
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.model.types.UDAServiceType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaCastTest {

    private val events = mutableListOf<String>()
    private val listener = object : ActionListener {
        override fun onStart(device: Device<*, *, *>?) {
            events += "start"
        }

        override fun onSuccess(device: Device<*, *, *>?) {
            events += "success"
        }

        override fun onError(device: Device<*, *, *>?) {
            events += "error"
        }
    }

    @Test
    fun noRendererCastsNothingAndARendererThatCannotPlayReportsAnError() {
        val controlPoint = ControlPoint()
        val devices = controlPoint.registry.devices
        // With the registry emptied, cast finds no renderer and must call none of the listener's
        // methods.
        devices.clear()
        MediaCast(controlPoint).cast(CastVideo("https://127.0.0.1/a.mp4", "1", "a"), listener)
        assertEquals(emptyList<String>(), events)

        val setUri = Action<Service<*, *>>("SetAVTransportURI")
        // Adds one device offering only an AVTransport service with a single SetAVTransportURI
        // action.
        devices.add(Device<Any, Device<*, *, *>, Service<*, *>>(Service<Device<*, *, *>, Service<*, *>>(UDAServiceType("AVTransport"), setUri)))
        MediaCast(controlPoint).cast(CastVideo("https://127.0.0.1/a.mp4", "1", "a"), listener)
        // The video URL reaches the action as its CurrentURI argument.
        assertEquals("https://127.0.0.1/a.mp4", setUri.given["CurrentURI"])
        // onStart fires first; the service offers no further action, and the attempt ends in
        // onError rather than onSuccess.
        assertEquals(listOf("start", "error"), events)
    }
}
