package app.util2

import android.media.MediaMetadataRetriever
import android.net.Uri
import chinese.movie.duck.MovieApp
import java.io.File

object VideoUtils {

  fun getVideoDuration(filePath: String): Long {
    val retriever = MediaMetadataRetriever()
    return try {
      val uri = Uri.fromFile(File(filePath))
      retriever.setDataSource(MovieApp.getInstance(), uri)

      // Extract duration in milliseconds
      val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
      durationStr!!.toLong() / 1000 // Convert to seconds
    } catch (e: Exception) {
      0L // Return 0 seconds if an exception occurs
    } finally {
      retriever.release()
    }
  }
}
