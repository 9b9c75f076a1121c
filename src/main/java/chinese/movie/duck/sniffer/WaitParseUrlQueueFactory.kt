package chinese.movie.duck.sniffer

import java.util.concurrent.LinkedBlockingQueue

/** Creates the empty queue of pages waiting to be parsed by the sniffer. */
internal object WaitParseUrlQueueFactory : () -> LinkedBlockingQueue<WaitParseBean> {
    override operator fun invoke(): LinkedBlockingQueue<WaitParseBean> {
        return LinkedBlockingQueue<WaitParseBean>()
    }
}
