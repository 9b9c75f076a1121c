/*
 * The film search reply: its list of matched film items.
 */
package chinese.movie.duck.bean.movie

class FilmSearchBean {

    var list: MutableList<VodMatchBean.ListBean>? = null
}
