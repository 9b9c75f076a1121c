/*
 * Declares the movie server's HTTP endpoints for Retrofit. Each method maps to one GET or POST
 * path, and its parameters become query strings or a raw request body. It returns an RxJava
 * Observable that emits the parsed reply. Every reply except addFeedback's arrives wrapped in
 * BaseBean; that one comes back as a plain String. The paths are relative, so they resolve against
 * the base URL of the Retrofit instance that creates this interface.
 */
package app.net.convert

import chinese.movie.duck.bean.IpBean
import chinese.movie.duck.bean.console.AdConfig
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.console.UpdateBean
import chinese.movie.duck.bean.movie.FilmLibraryBean
import chinese.movie.duck.bean.movie.FilmSearchBean
import chinese.movie.duck.bean.movie.HomeCategoryBean
import chinese.movie.duck.bean.movie.HomeCategoryDetailBean
import chinese.movie.duck.bean.movie.HotSearchBean
import chinese.movie.duck.bean.movie.InitBean
import chinese.movie.duck.bean.movie.RankItemBean
import chinese.movie.duck.bean.movie.VodBean
import chinese.movie.duck.bean.movie.VodMatchBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MovieApi {

    /**
     * The body is sent exactly as the caller builds it, so the caller chooses both its content and
     * its media type.
     */
    @POST("ip/index")
    fun getIpInfo(@Body body: RequestBody): Observable<BaseBean<IpBean>>

    @GET("v2.video/init")
    fun getInit(
        @Query("version") versionName: String,
        @Query("os") os: String,
        @Query("source") source: String

    ): Observable<BaseBean<InitBean>>


    @GET("v2.video/cate")
    fun getCategories(

    ): Observable<BaseBean<List<HomeCategoryBean>>>

    @GET("v2.video/cate_vod")
    fun getCategoryDetail(@Query("type_id") typeId: Long): Observable<BaseBean<HomeCategoryDetailBean>>

    @POST("feedbook/add")
    fun addFeedback(@Body body: RequestBody): Observable<String>

    @GET("v2.video/search_record")
    fun getSearchRecords(

    ): Observable<BaseBean<HotSearchBean>>

    @GET("v2.video/search")
    fun searchFilms(@Query("word") word: String, @Query("page") page: Int): Observable<BaseBean<FilmSearchBean>>

    /**
     * Each filter is a non-null String, so every one of them is always sent, even when empty,
     * which Retrofit writes as a bare name with an empty value.
     */
    @GET("v2.video/library")
    fun getFilmLibrary(
        @Query("type_pid") pid: Long,
        @Query("class") filmClass: String,
        @Query("area") area: String,
        @Query("year") year: String,
        @Query("by") sort: String,
        @Query("page") page: Int
    ): Observable<BaseBean<FilmLibraryBean>>


    @GET("v2.video/detail")
    fun getVodDetail(@Query("vod_id") vodId: Long): Observable<BaseBean<VodBean>>

    @GET("v2.video/hits")
    fun getVodHits(@Query("vod_id") vodId: Long): Observable<BaseBean<String>>

    @GET("v2.video/rank")
    fun getRank(
        @Query("type_id") typeId: Long, @Query("by") by: String, @Query("page") page: Int
    ):
            Observable<BaseBean<RankItemBean>>

    /**
     * This and matchVodByType call the same path and differ only in which single query parameter
     * they send, actor or type_id.
     */
    @GET("v2.video/match")
    fun matchVod(
        @Query("actor") actor: String
    ):
            Observable<BaseBean<VodMatchBean>>

    @GET("v2.video/match")
    fun matchVodByType(
        @Query("type_id") typeId: Long
    ):
            Observable<BaseBean<VodMatchBean>>

    @GET("app/upgrade")
    fun getAppUpgrade(@Query("versioncode") versionCode: Int): Observable<BaseBean<UpdateBean>>

    @GET("app/config")
    fun getAdConfig(): Observable<BaseBean<AdConfig>>


}
