package chinese.movie.duck.screen.main.home

import com.movie.base.base.BaseViewModel

// The home tab's tabs come from MovieApp; it loads nothing itself
class HomeViewModel : BaseViewModel()
