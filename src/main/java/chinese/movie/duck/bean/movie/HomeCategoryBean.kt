/*
 * One home category: the numeric id getCategoryDetail takes, and its name.
 */
package chinese.movie.duck.bean.movie

class HomeCategoryBean {
    var type_id: Long = 0
    var type_name: String = ""
}
