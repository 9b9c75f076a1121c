/*
 * One page of film library results, held as matched film items.
 */
package chinese.movie.duck.bean.movie

class FilmLibraryBean {

    var list: MutableList<VodMatchBean.ListBean>? = null
}
