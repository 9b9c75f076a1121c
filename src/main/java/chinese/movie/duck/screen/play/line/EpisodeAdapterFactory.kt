package chinese.movie.duck.screen.play.line

import app.adapter.VodPlayInfoAdapter

object EpisodeAdapterFactory : () -> VodPlayInfoAdapter {
    override fun invoke(): VodPlayInfoAdapter {
        return VodPlayInfoAdapter()
    }
}
