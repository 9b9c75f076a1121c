package chinese.movie.duck.screen

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import event.LoadAppOpenEvent
import org.greenrobot.eventbus.EventBus

// The launcher: loads the start-up data through MainViewModel, then hands over to the main screen
// whether the requests answer, fail or cannot be made
class SplashActivity : AppCompatActivity() {

    // the loads not yet ended, and onCreate itself, so that loads ending at once don't hand over early
    private var pending = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = ViewModelProvider(this)[MainViewModel::class.java]
        model.getAdConfigData().observe(this) {
            MainActivity.handleAdConfig(it)
            loaded()
        }
        load { model.loadStartupData(::loaded) }
        load { model.loadAdConfig() }
        load { model.loadAppConfig(::loaded) }
        loaded()
    }

    // a request that cannot be made ends its load at once
    private fun load(request: () -> Unit) {
        pending++
        runCatching(request).onFailure { loaded() }
    }

    private fun loaded() {
        if (--pending > 0) return
        EventBus.getDefault().post(LoadAppOpenEvent())
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
