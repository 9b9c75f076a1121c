/*
 * Reports whether the device has a network connection, using utilcode's NetworkUtils.
 */
package app.util2

import com.blankj.utilcode.util.NetworkUtils

object IpChecker {
    // 连接服务报告有可用的网络连接
    fun isNetworkReady(): Boolean = NetworkUtils.isConnected()
}
