/*
 * Robolectric tests drive LinePlayActivity from its start intent through playback, the ad overlay,
 * download, favourite, cast and picture-in-picture. A RecordingService answers each request with
 * the same VodBean, which holds one line with one episode. player() builds the activity by hand:
 * create is expected to throw, then the binding is inflated from R.layout.ao, initView runs and
 * the lifecycle is pushed to RESUMED before the looper drains. Errors from the view model's
 * exception LiveData collect in errors. tearDown closes the service and clears the shared
 * PlaybackController video view and the ad config, so each test starts with them unset.
 */
package chinese.movie.duck.screen.play.line

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.databinding.VideoPlayerBinding
import app.net.convert.RecordingService
import app.playback.PlaybackController
import cast.MediaCast
import chinese.movie.duck.MovieApp
import chinese.movie.duck.bean.PlayUrl
import chinese.movie.duck.bean.VodPlayInfo
import chinese.movie.duck.bean.console.AdConfig
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.VodBean
import chinese.movie.duck.screen.play.line.episode.EpisodeDownloadActivity
import com.google.gson.Gson
import gimy.skits.download.reel.R
import io.reactivex.Observable
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.types.UDAServiceType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import xyz.doikki.videoplayer.player.VideoView

@RunWith(RobolectricTestRunner::class)
class LinePlayTest {

    /**
     * The fully set-up host activity starts LinePlayActivity, and its next started intent carries
     * the extras the tests read.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Idling this main-looper shadow runs posted work, such as results handed to LiveData on the
     * main thread.
     */
    private val looper = shadowOf(Looper.getMainLooper())
    private val vod = VodBean().apply {
        vod_name = "Film"
        vod_pic = "https://127.0.0.1/cover.jpg"
        vod_play_list = mutableListOf(VodPlayInfo().apply {
            name = "Line A"
            playUrlList = mutableListOf(PlayUrl().apply { name = "Ep 1"; url = "https://127.0.0.1/1.mp4" })
        })
    }
    private val errors = ArrayList<Throwable>()
    /**
     * Every call gets the same vod wrapped in a BaseBean. calls records each request's arguments,
     * with the method name first.
     */
    private val service = RecordingService { Observable.just(BaseBean<VodBean>().apply { data = vod }) }

    @After
    fun tearDown() {
        // Closing the service ends its recording. The other two lines reset process-wide
        // singletons that player() and the tests set.
        service.close()
        PlaybackController.getInstance().setVideoView(null)
        MovieApp.getInstance().setAdConfig(null)
    }

    // the player as its start opens it, past the hidden root-tag stop: its layout bound as the mapper binds it
    private fun player(): LinePlayActivity {
        // Registers a 60-second duration for the episode URL, so the shadow media player has media
        // info when the activity prepares it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://127.0.0.1/1.mp4"), ShadowMediaPlayer.MediaInfo(60_000, 0))
        LinePlayActivity.start(host, 42L)
        val controller = Robolectric.buildActivity(LinePlayActivity::class.java, shadowOf(host).nextStartedActivity)
        // create throws at the layout binding, but the activity object still exists, so the steps
        // below finish by hand what create did not.
        assertThrows(IllegalArgumentException::class.java) { controller.create() }
        val player = controller.get()
        player.mViewModel.exception.observeForever { errors += it }
        // The binding is built straight from the inflated view, with null as the binding
        // component.
        player.mBinding = VideoPlayerBinding(null, player.layoutInflater.inflate(R.layout.ao, null))
        player.setContentView(player.mBinding.root)
        // A null saved state makes this a fresh start.
        player.initView(null)
        (player.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
        looper.idle()
        return player
    }

    @Test
    fun startAsksForThePlayerOfTheVideoWhoseLayoutStopsAtTheHiddenRootTag() {
        LinePlayActivity.start(host, 42L)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(LinePlayActivity::class.java.name, intent.component!!.className)
        assertEquals(42L, intent.getLongExtra(LinePlayActivity.EXTRA_VOD_ID, 0L))

        // setup runs create, which reaches the data-binding inflate and throws; the message names
        // the layout tag.
        val stop = assertThrows(IllegalArgumentException::class.java) {
            Robolectric.buildActivity(LinePlayActivity::class.java, intent).setup()
        }
        assertEquals("layout/ao_0", stop.message)
    }

    @Test
    fun seekBarSeeksThePlayerToTheSameShareOfTheVideo() {
        val seeks = mutableListOf<Long>()
        // This VideoView subclass reports a 120-second duration and records seek positions instead
        // of seeking.
        PlaybackController.getInstance().setVideoView(object : VideoView(host) {
            override fun getDuration() = 120_000L

            override fun seekTo(pos: Long) {
                seeks += pos
            }
        })
        // Worked case: progress 50 of max 200 is a quarter, and a quarter of 120000 ms is 30000
        // ms, the one seek expected.
        val bar = SeekBar(host).apply {
            max = 200
            progress = 50
        }
        SeekBarListener().onStopTrackingTouch(bar)
        assertEquals(listOf(30_000L), seeks)
    }

    @Test
    fun withAdsOnAStartedVideoBreaksForTheAdOncePausedUnderTheOverlay() {
        // The ad config is parsed with Gson, so the JSON field mapping is the one the app's beans
        // use.
        MovieApp.getInstance().setAdConfig(Gson().fromJson("""{"ad":{"enable":1}}""", AdConfig::class.java))
        val player = player()
        val video = player.mBinding.videoView
        // During player setup, only the detail request reaches the service.
        assertEquals(listOf("getVodDetail"), service.calls.map { it[0] })
        // The overlay is shown, and the video is held paused while it shows.
        assertEquals(View.VISIBLE, player.mBinding.constraintLayout1.visibility)
        assertEquals(VideoView.STATE_PAUSED, video.currentPlayState)

        // Tapping textView9 closes the overlay and resumes playback.
        player.mBinding.textView9.performClick()
        assertEquals(View.GONE, player.mBinding.constraintLayout1.visibility)
        assertEquals(VideoView.STATE_PLAYING, video.currentPlayState)
    }

    @Test
    fun downloadStartsTheEpisodeDownloadScreenWithTheDetailAndTheLineShown() {
        val player = player()
        player.mBinding.textView5.performClick()
        val started = shadowOf(player).nextStartedActivity
        // The expected intent is built by EpisodeDownloadActivity.start from the detail's name,
        // cover, lines and line index 0. filterEquals compares action, data, type, class and
        // categories, not extras.
        EpisodeDownloadActivity.start(host, "Film", "https://127.0.0.1/cover.jpg", vod.vod_play_list, 0)
        assertTrue(started.filterEquals(shadowOf(host).nextStartedActivity))
        // The line index 0 is also checked among the extras, which filterEquals leaves out.
        assertEquals(0, started.getIntExtra("", -1))
    }

    @Test
    fun theStartedEpisodeAndTheFavouriteTapAreWrittenUpToTheHiddenDatabaseName() {
        val player = player()
        player.mBinding.textView15.performClick()
        looper.idle()
        // the episode's record, the favourite shown and the tapped one each reach MovieDataBase.getInstance()
        assertEquals(3, errors.size)
        assertTrue(errors.all { it.message!!.contains("empty name") })
        // After the failed writes, the favourite button stays unselected.
        assertFalse(player.mBinding.textView15.isSelected)
    }

    @Test
    fun castHandsTheStandInRendererThePlayingVideoAndPlaysIt() {
        val player = player()
        // textView2 starts casting, and idling lets device discovery and the control actions run.
        player.mBinding.textView2.performClick()
        looper.idle()
        // MediaCast's private controlPoint is read by reflection to reach its device registry.
        val controlPoint = MediaCast::class.java.getDeclaredField("controlPoint").apply { isAccessible = true }
            .get(player.mediaCast) as ControlPoint
        // single() requires exactly one registered device. Its AVTransport service keeps the
        // arguments each action was given.
        val renderer = controlPoint.registry.devices.single().findService(UDAServiceType("AVTransport"))
        assertEquals("https://127.0.0.1/1.mp4", renderer.getAction("SetAVTransportURI").given["CurrentURI"])
        // The DIDL title joins the film name and the episode name with a space.
        assertTrue(renderer.getAction("SetAVTransportURI").given["CurrentURIMetaData"].toString().contains("<dc:title>Film Ep 1</dc:title>"))
        assertEquals("1", renderer.getAction("Play").given["Speed"])
        // Local playback is left paused once the video is handed to the renderer.
        assertEquals(VideoView.STATE_PAUSED, player.mBinding.videoView.currentPlayState)
    }

    @Test
    fun pipEntersPictureInPictureWhereTheDeviceAllowsIt() {
        val player = player()
        // While the feature is not declared, the tap leaves the activity out of
        // picture-in-picture.
        player.mBinding.textView1.performClick()
        assertFalse(player.isInPictureInPictureMode)

        // Declaring the system feature lets the second tap's check pass.
        shadowOf(player.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        Thread.sleep(600) // the button's tap throttle
        player.mBinding.textView1.performClick()
        assertTrue(player.isInPictureInPictureMode)
    }
}
