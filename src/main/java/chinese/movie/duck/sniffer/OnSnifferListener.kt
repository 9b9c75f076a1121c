package chinese.movie.duck.sniffer

/** Told of each playable stream the sniffer finds; called on a sniffer worker thread. */
interface OnSnifferListener {
    fun onSniffSuccess(bean: WaitParseBean, type: VideoType)
}
