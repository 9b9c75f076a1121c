/*
 * Holds a single mutable accesstoken string, empty until assigned.
 */
package chinese.movie.duck.bean

class IpBean {
    var accesstoken: String = ""
}
