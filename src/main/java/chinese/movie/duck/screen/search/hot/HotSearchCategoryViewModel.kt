/*
 * A view model adding nothing to BaseViewModel beyond its exception.
 */
package chinese.movie.duck.screen.search.hot

import com.movie.base.base.BaseViewModel

class HotSearchCategoryViewModel : BaseViewModel()
