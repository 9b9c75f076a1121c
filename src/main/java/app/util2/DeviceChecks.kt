/*
 * Classifies the device by comparing decoded strings. Each check returns true when either of its
 * two decoded pairs is equal, and all three checks share that shape and take no input.
 */
package app.util2

import ads.StringDecoder

object DeviceChecks {
    fun isLowEndDevice(): Boolean {
        return StringDecoder.decode("", "") == StringDecoder.decode("", "") || StringDecoder.decode("", "") == StringDecoder.decode("", "")
    }


    fun isTvDevice(): Boolean {
        return StringDecoder.decode("", "") == StringDecoder.decode("", "") || StringDecoder.decode("", "") == StringDecoder.decode("", "")
    }

    fun isFoldDevice(): Boolean {
        return StringDecoder.decode("", "") == StringDecoder.decode("", "") || StringDecoder.decode("", "") == StringDecoder.decode("", "")
    }
}
