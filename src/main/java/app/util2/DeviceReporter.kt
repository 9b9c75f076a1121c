/*
 * Gathers device facts into a string map, signs the map into a request body with RequestSigner,
 * and sends it through MovieService.addFeedback. The result, any error and completion are all
 * ignored.
 */
package app.util2

import ads.StringDecoder
import android.os.Build
import app.net.convert.MovieService
import app.net.convert.RequestSigner
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LanguageUtils
import observer.ResultObserver

object DeviceReporter {

  fun reportDevice(deviceId: String) {
    val params = HashMap<String, String>()
    // Keys are decoded at runtime, and if two of them decode to the same text, the later value
    // replaces the earlier one.
    params[StringDecoder.decode("", "")] = deviceId
    params[StringDecoder.decode("", "")] = DeviceUtils.getAndroidID()
    params[StringDecoder.decode("", "")] = LanguageUtils.getSystemLanguage().displayName
    // The value is a decoded format string, filled with a decoded label and the OS release string.
    params[StringDecoder.decode("", "")] = String.format(
          StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), Build.VERSION.RELEASE
      )
    params[StringDecoder.decode("", "")] = Build.MANUFACTURER

    MovieService.addFeedback(
            RequestSigner.buildRequestBody(params)
    ).subscribe(object: ResultObserver<String>() {
        // The callbacks are empty, so a failed send leaves no log entry and is not retried.
        public override fun onNext(result: String) {}
        public override fun onError(ex: Throwable) {}
        public override fun onComplete() {}
    })
  }
}
