/*
 * Supplies a new PlayUrlAdapter on each invoke, usable as a factory function.
 */
package chinese.movie.duck.screen.play.line

import app.adapter.PlayUrlAdapter

object EpisodeAdapterFactory : () -> PlayUrlAdapter {
    override fun invoke(): PlayUrlAdapter {
        return PlayUrlAdapter()
    }
}
