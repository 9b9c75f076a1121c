/*
 * Formats epoch milliseconds as text with a decoded pattern, and compares two instants by
 * comparing that text.
 */
package app.util2

import ads.StringDecoder
import java.text.SimpleDateFormat
import java.util.Calendar

object DateUtils {

    fun formatDate(timeMillis: Long): String {
        val sdf = SimpleDateFormat(StringDecoder.decode("", ""))
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeMillis
        return sdf.format(cal.time)
    }

    /**
     * Two instants count as the same when their formatted text matches, so the result only goes as
     * fine as the pattern's smallest field.
     */
    fun isSameDate(time1: Long, time2: Long): Boolean {
        val date1 = formatDate(time1)
        val date2 = formatDate(time2)
        return date1 == date2
    }
}
