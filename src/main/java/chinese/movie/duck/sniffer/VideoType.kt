package chinese.movie.duck.sniffer

/** Kind of a sniffed stream: an m3u8 playlist, or a single file (mp4, flv, mpeg). */
enum class VideoType {
    M3U8,
    OTHER
}
