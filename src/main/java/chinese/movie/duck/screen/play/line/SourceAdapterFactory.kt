package chinese.movie.duck.screen.play.line

import app.adapter.PlayUrlAdapter

object SourceAdapterFactory : () -> PlayUrlAdapter {
    override fun invoke(): PlayUrlAdapter {
        return PlayUrlAdapter()
    }
}
