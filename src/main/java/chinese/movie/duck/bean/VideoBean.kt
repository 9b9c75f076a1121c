/*
 * Mutable video record pairing a url with a local file path and metadata.
 */
package chinese.movie.duck.bean

class VideoBean {

    var url: String = ""

    var filePath: String = ""

    var name: String = ""

    var thumb: String = ""

    var duration: Long = 0

    var size: Long = 0

    var finished: Boolean = false

}
