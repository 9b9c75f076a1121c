/*
 * The hot search reply: named groups, each holding a list of title strings.
 */
package chinese.movie.duck.bean.movie

import java.io.Serializable

class HotSearchBean {

    var hot: List<HotBean>? = null

    class HotBean : Serializable {
        var name: String? = null
        var titles: List<String>? = null
    }
}
