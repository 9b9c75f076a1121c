/*
 * Serializable named play address with a local-download flag, defaulting to false.
 */
package chinese.movie.duck.bean

import java.io.Serializable

class PlayUrl : Serializable {
    /** 播放地址名称  */
    var name: String = ""

    /** 播放地址  */
    var url: String = ""

    /** 本地下载  */
    var downloaded: Boolean = false

}
