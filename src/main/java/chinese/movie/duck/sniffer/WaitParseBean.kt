/*
 * Mutable record that carries one URL and its request headers from the queue to the listener.
 * Sniffing fills in mineType and fileSize for direct files, and resolution for playlist entries.
 */
package chinese.movie.duck.sniffer

import ads.StringDecoder

class WaitParseBean {
    var url: String = ""
    var headMap: HashMap<String, String> = HashMap()
    var pageUrl: String = ""
    var resolution: String = StringDecoder.decode("", "")
    var mineType = ""
    var fileSize: Long = 0
    var size: String = ""

    override fun toString(): String {
        return StringDecoder.decode("", "") + resolution +
            StringDecoder.decode("", "") + url +
            StringDecoder.decode("", "")
    }
}
