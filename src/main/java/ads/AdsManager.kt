/*
 * Sets up the IronSource ad SDK from an activity and sends its callbacks to helper functions in
 * the companion, through one shared instance created on first use. initSdk turns on network-state
 * tracking, sets the SDK user id to the advertiser id, and registers the impression and log
 * listeners, all before it calls IronSource.init. The app is marked as having ads initialized only
 * when the init completion callback fires.
 */
package ads

import android.app.Activity
import chinese.movie.duck.MovieApp
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.logger.IronSourceLogger

class AdsManager {
    private val tag: String = StringDecoder.decode("", "")

    companion object {
        private var instance: AdsManager? = null

        // The first call creates the instance, and every later call returns that same object.
        fun getInstance(): AdsManager {
            if (instance == null) {
                instance = AdsManager()
            }
            return instance!!
        }

        // 初始化完成回调函数
        private fun onInitComplete(adsManager: AdsManager) {
            StringDecoder.decode("", "")
            // This is the only place the flag is set, so it reads false until IronSource reports
            // that init has finished.
            MovieApp.getInstance().setAdsInitialized(true)
        }

        fun logImpression(adsManager: AdsManager, impressionData: ImpressionData?) {
            // Null impression data is skipped.
            if (impressionData != null) {
                StringDecoder.decode("", "") + impressionData
            }
        }

        // 日志消息回调函数
        fun logMessage(
            adsManager: AdsManager,
            ironSourceTag: IronSourceLogger.IronSourceTag,
            message: String,
            logLevel: Int
        ) {
            StringDecoder.decode("", "") + ironSourceTag + StringDecoder.decode("", "") + message +
                StringDecoder.decode("", "") + logLevel
        }
    }

    fun initSdk(context: Activity, appKey: String) {
        // 追踪 IronSource 网络状态
        IronSource.shouldTrackNetworkState(context, true)
        // 设置用户 ID
        val advertisingId = IronSource.getAdvertiserId(context)
        // The advertiser id that the SDK reads from the device is passed on as the user id.
        IronSource.setUserId(advertisingId)

        // 添加展示数据监听
        IronSource.addImpressionDataListener { impressionData -> // 处理回调逻辑
            logImpression(this, impressionData)
        }



        IronSource.setLogListener { ironSourceTag, message, logLevel ->
            // 处理日志逻辑
            logMessage(this, ironSourceTag, message, logLevel)
        }

        // 初始化 IronSource
        IronSource.init(
            context, appKey
        ) {
            // 初始化完成回调
            onInitComplete(this)
        }
    }

}
