/*
 * A rank page: each entry holds a video's id, name, score, picture, actors, area, year and
 * remarks.
 */
package chinese.movie.duck.bean.movie

class RankItemBean {

    var list: MutableList<ListBean>? = null

    class ListBean {
        var vod_id: Long = 0
        var vod_name: String = ""
        var vod_douban_score: String = ""
        var vod_pic: String = ""
        var vod_actor: String = ""
        var vod_area: String = ""
        var vod_year: String = ""
        var vod_remarks: String = ""
    }
}
