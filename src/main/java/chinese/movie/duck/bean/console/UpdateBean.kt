/*
 * Update response holding an optional InfoBean with version, package and download details.
 */
package chinese.movie.duck.bean.console

class UpdateBean {

    /**
     * Null until assigned, so check it before reading InfoBean fields.
     */
    var info:InfoBean? = null

    class InfoBean {
        var createtime:Int = 0
        var updatetime:Int = 0
        var newversion:String = ""
        var packagesize:String = ""
        var content:String = ""
        var versioncode:Int = 0
        var enforce:Int = 0
        var downloadurl:String = ""
        var status:String = ""
    }
}
