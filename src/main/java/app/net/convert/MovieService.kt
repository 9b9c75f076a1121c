/*
 * Implements every MovieApi call by delegating to one of three lazily built services and applying
 * SchedulerUtils.schedulers() to each returned stream. Most calls choose between switchApi and
 * autoApi on each call from MovieApp.getInstance().isSafe(), so the route can change while the app
 * runs without rebuilding anything. Upgrade, IP info, feedback and ad config calls always use
 * directApi. The three services differ in the ServiceFactory builder and base address they are
 * created with.
 */
package app.net.convert

import app.util2.SchedulerUtils
import chinese.movie.duck.MovieApp
import ads.StringDecoder
import okhttp3.RequestBody

/**
 * 请求实现类
 */
object MovieService : BaseService(), MovieApi {

    /**
     * isSafe() is read on every call rather than cached, so a change in MovieApp's state redirects
     * the next request; both branches call the same MovieApi method, so the result type is the
     * same.
     */
    override fun getVodDetail(id: Long) = if (MovieApp.getInstance().isSafe()) {
        switchApi.getVodDetail(id)
            .compose(SchedulerUtils.schedulers())
    } else {
        autoApi.getVodDetail(id)
            .compose(SchedulerUtils.schedulers())
    }

    /**
     * Skips the isSafe() check, so upgrade lookups use directApi whatever that state is.
     */
    override fun getAppUpgrade(currentVersion: Int) = directApi.getAppUpgrade(currentVersion)
        .compose(SchedulerUtils.schedulers())

    override fun matchVod(html: String) = if (MovieApp.getInstance().isSafe()) {
        switchApi.matchVod(html)
            .compose(SchedulerUtils.schedulers())
    } else {
        autoApi.matchVod(html)
            .compose(SchedulerUtils.schedulers())
    }

    override fun getVodHits(id: Long) = if (MovieApp.getInstance().isSafe()) {
        switchApi.getVodHits(id)
            .compose(SchedulerUtils.schedulers())
    } else {
        autoApi.getVodHits(id)
            .compose(SchedulerUtils.schedulers())
    }

    override fun searchFilms(key: String, page: Int) = if (MovieApp.getInstance().isSafe()) {
        switchApi.searchFilms(key, page)
            .compose(SchedulerUtils.schedulers())
    } else {
        autoApi.searchFilms(key, page)
            .compose(SchedulerUtils.schedulers())
    }

    override fun getFilmLibrary(
        id: Long,
        area: String,
        type: String,
        date: String,
        order: String,
        page: Int,
    ) = if (MovieApp.getInstance().isSafe()) {
        switchApi.getFilmLibrary(id, type, area, date, order, page)
            .compose(SchedulerUtils.schedulers())
    } else {
        autoApi.getFilmLibrary(id, type, area, date, order, page)
            .compose(SchedulerUtils.schedulers())
    }

    override fun getCategoryDetail(id: Long) = if (MovieApp.getInstance().isSafe()) {
        switchApi.getCategoryDetail(id)
            .compose(SchedulerUtils.schedulers())
    } else {
        autoApi.getCategoryDetail(id)
            .compose(SchedulerUtils.schedulers())
    }

    override fun getCategories() = if (MovieApp.getInstance().isSafe()) {
        switchApi.getCategories().compose(SchedulerUtils.schedulers())
    } else {
        autoApi.getCategories().compose(SchedulerUtils.schedulers())
    }

    /**
     * The body is passed on as given; callers build the RequestBody themselves.
     */
    override fun getIpInfo(body: RequestBody) = directApi.getIpInfo(body)
        .compose(SchedulerUtils.schedulers())

    override fun getSearchRecords() = if (MovieApp.getInstance().isSafe()) {
        switchApi.getSearchRecords().compose(SchedulerUtils.schedulers())
    } else {
        autoApi.getSearchRecords().compose(SchedulerUtils.schedulers())
    }

    override fun getInit(versionName: String, os: String, source: String) = if (MovieApp.getInstance().isSafe()) {
        switchApi.getInit(versionName, os, source)
            .compose(SchedulerUtils.schedulers())
    } else {
        autoApi.getInit(versionName, os, source)
            .compose(SchedulerUtils.schedulers())
    }

    override fun getRank(id: Long, order: String, page: Int) = if (MovieApp.getInstance().isSafe()) {
        switchApi.getRank(id, order, page)
            .compose(SchedulerUtils.schedulers())
    } else {
        autoApi.getRank(id, order, page)
            .compose(SchedulerUtils.schedulers())
    }

    override fun matchVodByType(id: Long) = if (MovieApp.getInstance().isSafe()) {
        switchApi.matchVodByType(id)
            .compose(SchedulerUtils.schedulers())
    } else {
        autoApi.matchVodByType(id)
            .compose(SchedulerUtils.schedulers())
    }

    /**
     * Like getAppUpgrade and getIpInfo, feedback and ad config go only through directApi.
     */
    override fun addFeedback(body: RequestBody) = directApi.addFeedback(body)
        .compose(SchedulerUtils.schedulers())

    override fun getAdConfig() = directApi.getAdConfig()
        .compose(SchedulerUtils.schedulers())

    /**
     * The lazy delegate builds this on first access and then reuses it; by default that first
     * build is synchronized, so concurrent first calls share one instance.
     */
    val directApi by lazy {
        ServiceFactory.createCustomService(
            MovieApi::class.java,
            StringDecoder.decode("", "")
        )
    }
    /**
     * getAutoUrl() is read only once, at first use; a later change to that URL does not reach the
     * service already built here.
     */
    val autoApi by lazy {
        ServiceFactory.createGsonService(
            MovieApi::class.java,
            MovieApp.getInstance().getAutoUrl()
        )
    }
    /**
     * Takes its base address from the same StringDecoder call as directApi but is built with
     * createService instead of createCustomService.
     */
    val switchApi by lazy {
        ServiceFactory.createService(
            MovieApi::class.java,
            StringDecoder.decode("", "")
        )
    }
}
