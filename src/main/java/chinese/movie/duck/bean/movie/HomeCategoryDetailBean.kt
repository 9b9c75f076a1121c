/*
 * A category's page: sections of videos, each flagged as banner or not, and each video with its
 * id, name and picture.
 */
package chinese.movie.duck.bean.movie

class HomeCategoryDetailBean {

    var classes: List<ClassesBean>? = null

    class ClassesBean {
        var isBanner: Boolean = false
        var vods: MutableList<VodsBean> = ArrayList()

        class VodsBean {
            var vod_id: Long = 0
            var vod_name: String = ""
            var vod_pic: String = ""
        }
    }
}
