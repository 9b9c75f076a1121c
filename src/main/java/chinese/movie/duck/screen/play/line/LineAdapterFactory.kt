/*
 * A function object that makes a new VodPlayInfoAdapter on every call.
 */
package chinese.movie.duck.screen.play.line

import app.adapter.VodPlayInfoAdapter

object LineAdapterFactory : () -> VodPlayInfoAdapter {
    override fun invoke(): VodPlayInfoAdapter {
        return VodPlayInfoAdapter()
    }
}
