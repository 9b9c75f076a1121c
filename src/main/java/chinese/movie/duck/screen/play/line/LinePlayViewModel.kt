package chinese.movie.duck.screen.play.line

import androidx.lifecycle.MutableLiveData
import app.net.convert.MovieService
import chinese.movie.duck.bean.PlayUrl
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.VodBean
import com.movie.base.base.BaseViewModel
import observer.ResultObserver

class LinePlayViewModel : BaseViewModel() {
    // the video's detail, null when it could not be had
    val detailLiveData = MutableLiveData<VodBean?>()

    fun loadDetail(vodId: Long) {
        MovieService.getVodDetail(vodId)
            .subscribe(object : ResultObserver<BaseBean<VodBean>>() {
                override fun onNext(t: BaseBean<VodBean>?) {
                    detailLiveData.value = t?.data
                }

                override fun onError(e: Throwable?) {
                    exception.value = e
                    detailLiveData.value = null
                }

                override fun onComplete() {
                }
            })
    }

    // the episodes of play line lineIndex, none when the detail has no such line
    fun getEpisodes(lineIndex: Int): List<PlayUrl> =
        detailLiveData.value?.vod_play_list?.getOrNull(lineIndex)?.playUrlList ?: emptyList()
}
