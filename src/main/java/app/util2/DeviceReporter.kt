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
    val addresses = HashMap<String, String>()
    addresses[StringDecoder.decode("", "")] = deviceId
    addresses[StringDecoder.decode("", "")] = DeviceUtils.getAndroidID()
    addresses[StringDecoder.decode("", "")] = LanguageUtils.getSystemLanguage().displayName
    addresses[StringDecoder.decode("", "")] = String.format(
          StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), Build.VERSION.RELEASE
      )
    addresses[StringDecoder.decode("", "")] = Build.MANUFACTURER

    MovieService.addFeedback(
            RequestSigner.buildRequestBody(addresses)
    ).subscribe(object: ResultObserver<String>() {
        public override fun onNext(result: String) {}
        public override fun onError(ex: Throwable) {}
        public override fun onComplete() {}
    })
  }
}
