package chinese.movie.duck.bean.movie

import chinese.movie.duck.bean.VodPlayInfo

/** A video's detail: its name, its cover and its play lines. */
class VodBean {
    var vod_name: String = ""
    var vod_pic: String = ""
    var vod_play_list: MutableList<VodPlayInfo> = ArrayList()
}
