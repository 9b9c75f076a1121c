/*
 * Serializable play list grouping PlayUrl entries under a key and name.
 */
package chinese.movie.duck.bean

import java.io.Serializable

class VodPlayInfo : Serializable {
    /**
     * 播放列表名称
     */
    var key: String = ""

    var name: String = ""

    var playUrlList: MutableList<PlayUrl> = ArrayList()
}
