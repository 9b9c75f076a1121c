package chinese.movie.duck.sniffer

import ads.StringDecoder

object VideoFormatUtil {
    val TypeMp4 by lazy {
        StringDecoder.decode("", "") + "" + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") +
                StringDecoder.decode("", "") +
                StringDecoder.decode("", "") +
                StringDecoder.decode(
                    "",
                    ""
                )
    }
    val TypeOther by lazy {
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
    val TypeMpeg by lazy {
        StringDecoder.decode("", "") +
                StringDecoder.decode(
                    "",
                    ""
                )
    }
    val TypeM3u8 by lazy {
        StringDecoder.decode("", "") + "" + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") + StringDecoder.decode("", "")
    }
    val TypeFlv by lazy {
        StringDecoder.decode("", "") + "" + StringDecoder.decode("", "") +
                StringDecoder.decode("", "") + StringDecoder.decode("", "")
    }
}
