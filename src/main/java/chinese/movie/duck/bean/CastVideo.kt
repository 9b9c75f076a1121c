/*
 * Wraps a video URL as a MediaCast.VideoItem for casting.
 */
package chinese.movie.duck.bean

import cast.MediaCast

data class CastVideo(
    private val url: String,
    override val id: String,
    override val name: String,
    override val size: Long = 0,
    override val bitrate: Long = 0
) : MediaCast.VideoItem {

    override val uri: String
        get() = url

    /**
     * Set after construction; durationMillSeconds reads this value on every access.
     */
    var duration: Long = 0

    override val durationMillSeconds: Long
        get() = duration
}
