/*
 * Formats durations, byte sizes and same-day checks for display, matches MIME types against fixed
 * decoded lists, and turns a file path into a MediaStore content URI on Android Q and later. The
 * methods are independent and keep no state, and every text pattern and unit suffix comes from
 * StringDecoder.
 */
package app.util2

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore

import com.blankj.utilcode.util.TimeUtils

import ads.StringDecoder

object FormatUtils {
    /**
     * 根据秒数格式化时长
     */
    fun formatDuration(seconds: Long): String {
        // Zero or negative seconds yield one fixed decoded text. Otherwise the pattern is picked
        // by magnitude: 3725 seconds gives hours 1, minutes 2 and seconds 5.
        return if (seconds <= 0)
            StringDecoder.decode("", "")
        else if (seconds < 60)
            String.format(
                java.util.Locale.getDefault(),
                StringDecoder.decode("", ""),
                seconds % 60
            )
        else if (seconds < 3600)
            String.format(
                java.util.Locale.getDefault(),
                StringDecoder.decode("", ""),
                seconds / 60,
                seconds % 60
            )
        else
            String.format(
                java.util.Locale.getDefault(),
                StringDecoder.decode("", ""),
                seconds / 3600,
                seconds % 3600 / 60,
                seconds % 60
            )
    }


    /**
     * 查找正确可用的路径
     */
    fun findMediaUri(context: Context, filePath: String?): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return filePath
        }
        // url starts as the input path, so the path comes back untouched when neither collection
        // matches or a query throws.
        var url = filePath
        var cursor: Cursor? = null
        try {
            val external = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            // Looks the path up in the Downloads collection first and reads the row id from
            // projected column 0.
            cursor = context.contentResolver
                .query(
                    external,
                    arrayOf(StringDecoder.decode("", "")),
                    StringDecoder.decode("", ""),
                    arrayOf(url),
                    null
                )
            if (cursor != null && cursor.moveToFirst()) {
                val mediaId = cursor.getLong(0)
                // Appending the id to the collection URI forms the item's content URI string.
                val uri = ContentUris.withAppendedId(external, mediaId)
                url = uri.toString()
            } else {
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // The Downloads cursor is closed before the variable is reused for the Images
                // query, and finally closes whichever cursor is current.
                cursor?.close()
                cursor = context.contentResolver
                    .query(
                        uri,
                        arrayOf(StringDecoder.decode("", "")),
                        StringDecoder.decode("", ""),
                        arrayOf(url),
                        null
                    )
                if (cursor != null && cursor.moveToFirst()) {
                    val mediaId = cursor.getLong(0)
                    val mediaUri = ContentUris.withAppendedId(uri, mediaId)
                    url = mediaUri.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return url
    }

    /**
     * 格式化文件大小
     */
    fun formatFileSize(length: Long): String {
        val result = StringBuffer()
        // One DecimalFormat pattern shapes the GB, MB and KB values; bytes are appended as a whole
        // number.
        val df = java.text.DecimalFormat(StringDecoder.decode("", ""))

        when {
            // Thresholds are powers of 1024, checked largest first: 1536 bytes becomes 1.5, as
            // rendered by the pattern, before the KB suffix.
            length >= 1073741824 -> {
                //gb
                result.append(df.format(length / 1073741824.toDouble()))
                result.append(StringDecoder.decode("", ""))
            }
            length >= 1048576 -> {
                //mb
                result.append(df.format(length / 1048576.toDouble()))
                result.append(StringDecoder.decode("", ""))
            }
            length >= 1024 -> {
                //kb
                result.append(df.format(length / 1024.toDouble()))
                result.append(StringDecoder.decode("", ""))
            }
            length < 1024 -> {
                // Zero or negative lengths get a fixed decoded text instead of a number.
                if (length <= 0) {
                    result.append(StringDecoder.decode("", ""))
                } else {
                    //b
                    result.append(length.toInt())
                    result.append(StringDecoder.decode("", ""))
                }
            }

        }
        return result.toString()
    }

    fun isVideoMimeType(mineType: String): Boolean {
        // This is an exact, case-sensitive match against three decoded types; the image check
        // below uses ten.
        return StringDecoder.decode("", "") == mineType
                || StringDecoder.decode("", "") == mineType
                || StringDecoder.decode("", "") == mineType
    }

    fun isImageMimeType(mineType: String): Boolean {
        return StringDecoder.decode("", "") == mineType
                || StringDecoder.decode("", "") == mineType
                || StringDecoder.decode("", "") == mineType
                || StringDecoder.decode("", "") == mineType
                || StringDecoder.decode("", "") == mineType
                || StringDecoder.decode("", "") == mineType
                || StringDecoder.decode("", "") == mineType
                || StringDecoder.decode("", "") == mineType
                || StringDecoder.decode("", "") == mineType
                || StringDecoder.decode("", "") == mineType
    }


    fun isSameDay(time1: Long, time2: Long): Boolean {
        // Both times are rendered with the same decoded date pattern and compared as text, so what
        // counts as one day depends on that pattern.
        val calendarDay1 = TimeUtils.millis2String(time1, TimeUtils.getSafeDateFormat(StringDecoder.decode("", "")))
        val calendarDay2 = TimeUtils.millis2String(time2, TimeUtils.getSafeDateFormat(StringDecoder.decode("", "")))
        return calendarDay1 == calendarDay2
    }
}
