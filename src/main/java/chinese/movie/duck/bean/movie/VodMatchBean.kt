/*
 * Matched videos; its ListBean item type also serves the library and search replies.
 */
package chinese.movie.duck.bean.movie

class VodMatchBean {

    var list: MutableList<ListBean>? = null

    class ListBean {
        var vod_id: Long = 0
        var vod_name: String = ""
        var vod_douban_score: String = ""
        var vod_pic: String = ""
    }
}
