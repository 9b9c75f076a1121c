package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import chinese.movie.duck.MovieApp;

/**
 * The app's storage places.
 */
public class AppStorage {

    /**
     * Where downloads are saved: the app's own Download folder on external storage, or in its
     * files when there is none. Made on first use.
     */
    public static File getDownloadDir() {
        Context context = MovieApp.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir;
    }
}
