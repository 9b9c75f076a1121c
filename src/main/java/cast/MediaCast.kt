package cast

import android.text.TextUtils
import app.playback.ActionListener
import app.playback.ServiceAction
import java.util.Locale
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.types.UDAServiceType

/**
 * Casts the player's videos to the first renderer (a device with an AVTransport service) the control
 * point knows: it hands the renderer the video's URI and metadata, then plays it. Keeps the title of
 * what the player shows.
 */
class MediaCast(private val controlPoint: ControlPoint) {
    private var title = ""

    /** A video as a renderer is told of it. */
    interface VideoItem {
        val id: String
        val name: String
        val size: Long
        val bitrate: Long
        val uri: String
        val durationMillSeconds: Long
    }

    fun getTitle(): String = title

    fun setTitle(title: String) {
        this.title = title
    }

    fun cast(video: VideoItem, listener: ActionListener) {
        val device = controlPoint.registry.devices.firstOrNull { it.findService(AV_TRANSPORT) != null } ?: return
        val service = device.findService(AV_TRANSPORT)
        listener.onStart(device)
        ServiceAction.SetUriAction(service, video.uri, metadata(video)).invoke(controlPoint) { _, error ->
            if (error != null) {
                listener.onError(device)
            } else {
                ServiceAction.PlayAction(service).invoke(controlPoint) { _, playError ->
                    if (playError != null) listener.onError(device) else listener.onSuccess(device)
                }
            }
        }
    }

    // DIDL-Lite, as UPnP renderers read a video's metadata
    private fun metadata(video: VideoItem): String {
        val seconds = video.durationMillSeconds / 1000
        val duration = String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" " +
            "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">" +
            "<item id=\"${TextUtils.htmlEncode(video.id)}\" parentID=\"0\" restricted=\"1\">" +
            "<dc:title>${TextUtils.htmlEncode(video.name)}</dc:title><upnp:class>object.item.videoItem</upnp:class>" +
            "<res protocolInfo=\"http-get:*:video/*:*\" size=\"${video.size}\" bitrate=\"${video.bitrate}\" " +
            "duration=\"$duration\">${TextUtils.htmlEncode(video.uri)}</res></item></DIDL-Lite>"
    }

    private companion object {
        val AV_TRANSPORT = UDAServiceType("AVTransport")
    }
}
