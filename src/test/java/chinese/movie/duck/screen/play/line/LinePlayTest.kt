package chinese.movie.duck.screen.play.line

import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import app.playback.PlaybackController
import chinese.movie.duck.bean.PlayUrl
import chinese.movie.duck.bean.VodPlayInfo
import chinese.movie.duck.bean.movie.VodBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xyz.doikki.videoplayer.player.VideoView

@RunWith(RobolectricTestRunner::class)
class LinePlayTest {

    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @After
    fun releasePlayer() = PlaybackController.getInstance().setVideoView(null)

    @Test
    fun startAsksForThePlayerOfTheVideoWhoseLayoutStopsAtTheHiddenRootTag() {
        LinePlayActivity.start(host, 42L)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(LinePlayActivity::class.java.name, intent.component!!.className)
        assertEquals(42L, intent.getLongExtra(LinePlayActivity.EXTRA_VOD_ID, 0L))

        val stop = assertThrows(IllegalArgumentException::class.java) {
            Robolectric.buildActivity(LinePlayActivity::class.java, intent).setup()
        }
        assertEquals("layout/ao_0", stop.message)
    }

    @Test
    fun seekBarSeeksThePlayerToTheSameShareOfTheVideo() {
        val seeks = mutableListOf<Long>()
        PlaybackController.getInstance().setVideoView(object : VideoView(host) {
            override fun getDuration() = 120_000L

            override fun seekTo(pos: Long) {
                seeks += pos
            }
        })
        val bar = SeekBar(host).apply {
            max = 200
            progress = 50
        }
        SeekBarListener().onStopTrackingTouch(bar)
        assertEquals(listOf(30_000L), seeks)
    }

    @Test
    fun episodesAreThoseOfTheAskedLineOfTheDetail() {
        val model = LinePlayViewModel()
        assertTrue(model.getEpisodes(0).isEmpty())

        fun line(vararg names: String) = VodPlayInfo().apply {
            playUrlList = names.map { PlayUrl().apply { name = it; url = "https://127.0.0.1/$it.m3u8" } }.toMutableList()
        }
        model.detailLiveData.value = VodBean().apply { vod_play_list = mutableListOf(line("1", "2"), line("a")) }
        assertEquals(listOf("a"), model.getEpisodes(1).map { it.name })
        assertTrue(model.getEpisodes(2).isEmpty())
    }
}
