/*
 * Generic response wrapper whose payload data of type T may be null.
 */
package chinese.movie.duck.bean.console

class BaseBean<T> {


    var code: Int = 0
    var msg: String = ""
    var data: T? = null
    var time: String = ""

}
