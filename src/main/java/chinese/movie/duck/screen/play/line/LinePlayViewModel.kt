package chinese.movie.duck.screen.play.line

import androidx.lifecycle.MutableLiveData
import app.net.convert.MovieService
import chinese.movie.duck.bean.PlayUrl
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.VodBean
import chinese.movie.duck.db.MovieDataBase
import chinese.movie.duck.db.entity.FavoriteVod
import chinese.movie.duck.db.entity.WatchVodRecord
import com.movie.base.base.BaseViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import observer.ResultObserver

class LinePlayViewModel : BaseViewModel() {
    // the video's detail, null when it could not be had
    val detailLiveData = MutableLiveData<VodBean?>()

    // whether the video is one of the favourites
    val favoriteLiveData = MutableLiveData<Boolean>()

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

    // the video's watch record, the line and episode that started, in place of its earlier one
    fun record(vodId: Long, lineName: String, episodeName: String) {
        val vod = detailLiveData.value ?: return
        val record = WatchVodRecord().apply {
            this.vodId = vodId
            vodPic = vod.vod_pic
            vodName = vod.vod_name
            vodLineName = lineName
            vodEpisodeName = episodeName
            createTime = System.currentTimeMillis()
        }
        useDatabase(Single.defer { MovieDataBase.getInstance().getWatchVodRecordDao().insertRecord(record) }) {}
    }

    // shows whether the video is a favourite; with toggle, first adds it to the favourites or removes it
    fun favorite(vodId: Long, toggle: Boolean) {
        val vod = detailLiveData.value ?: return
        useDatabase(Single.defer {
            val dao = MovieDataBase.getInstance().getFavoriteVodDao()
            dao.findByVodId(vodId).flatMap { found ->
                when {
                    !toggle -> Single.just(found.isNotEmpty())
                    found.isNotEmpty() -> dao.deleteByVodId(vodId).map { false }
                    else -> dao.insertFavorite(FavoriteVod().apply {
                        this.vodId = vodId
                        vodPic = vod.vod_pic
                        vodName = vod.vod_name
                        createTime = System.currentTimeMillis()
                    }).map { true }
                }
            }
        }) { favoriteLiveData.value = it }
    }

    private fun <T> useDatabase(access: Single<T>, onDone: (T) -> Unit) {
        access.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onDone(it) }, { exception.value = it })
    }
}
