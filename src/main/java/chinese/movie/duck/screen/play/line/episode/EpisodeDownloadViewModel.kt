/*
 * A view model adding nothing to BaseViewModel beyond its exception.
 */
package chinese.movie.duck.screen.play.line.episode

import com.movie.base.base.BaseViewModel

class EpisodeDownloadViewModel : BaseViewModel()
