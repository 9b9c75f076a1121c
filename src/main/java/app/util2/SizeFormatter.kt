/*
 * Renders a byte count as a short size string with a KB, MB or GB suffix, stepping by 1024.
 */
package app.util2

import ads.StringDecoder

import java.text.DecimalFormat
import java.util.Objects

object SizeFormatter {
    private val KB = StringDecoder.decode("", "")
    private val MB = StringDecoder.decode("", "")
    private val GB = StringDecoder.decode("", "")
    private val TB = StringDecoder.decode("", "")

    fun formatSize(byteCount: Long): String {
        if (Objects.isNull(byteCount))
            return ""
        // Zero gets a fixed decoded text. Negative counts fall into the under-1024 branch and
        // print with no suffix.
        if (byteCount == 0L)
            return StringDecoder.decode("", "")

        val decimalFormat = DecimalFormat(StringDecoder.decode("", ""))

        // 1572864 bytes is under 1024^3, so it is divided by 1048576 to give 1.5, formatted, and
        // given the MB suffix.
        return when {
            //小于1KB时
            byteCount < 1024 ->
                decimalFormat.format(byteCount.toDouble()) + ""
            //小于1M时
            byteCount < 1024 * 1024 ->
                decimalFormat.format(byteCount.toDouble() / 1024) + KB
            //小于1G时
            byteCount < 1024 * 1024 * 1024 ->
                decimalFormat.format(byteCount.toDouble() / (1024 * 1024)) + MB
            else ->
                decimalFormat.format(byteCount.toDouble() / (1024 * 1024 * 1024)) + GB
        }
    }
}
