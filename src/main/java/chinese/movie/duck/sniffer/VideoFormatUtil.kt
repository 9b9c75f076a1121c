/*
 * Holds string constants, each built by joining the results of StringDecoder.decode calls, and one
 * list of such strings. Every value is a lazy property, so no decoding runs until a caller first
 * reads it, and the result is then kept for the life of the process. The properties don't depend
 * on each other and can be read in any order.
 */
package chinese.movie.duck.sniffer

import ads.StringDecoder

/**
 * Being a Kotlin object, one shared instance holds the cached values, and lazy's default
 * synchronized mode runs each initializer once even when threads race on the first read.
 */
object VideoFormatUtil {
    /**
     * Joined from six decode results plus an empty literal that adds no characters; plus keeps the
     * pieces in the order written.
     */
    val typeMp4 by lazy {
        StringDecoder.decode("", "") + "" + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") +
                StringDecoder.decode("", "") +
                StringDecoder.decode("", "") +
                StringDecoder.decode(
                    "",
                    ""
                )
    }
    /**
     * A MutableList, so an entry added or removed by any caller is seen by every later reader; it
     * starts with 49 entries, one per decode call, in listed order.
     */
    val typeOther by lazy {
        mutableListOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("",""),
            StringDecoder.decode("",""),
            StringDecoder.decode("","")
        )
    }
    /**
     * Two decode results joined, computed on first read and then served from the cache.
     */
    val typeMpeg by lazy {
        StringDecoder.decode("", "") +
                StringDecoder.decode(
                    "",
                    ""
                )
    }
    /**
     * Twelve decode results joined in order.
     */
    val typeM3u8 by lazy {
        StringDecoder.decode("", "") + "" + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") + StringDecoder.decode("", "")
    }
    /**
     * Four decode results joined in order.
     */
    val typeFlv by lazy {
        StringDecoder.decode("", "") + "" + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") + StringDecoder.decode("", "")
    }
}
