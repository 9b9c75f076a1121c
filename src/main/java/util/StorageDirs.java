package util;

import storage.AppStorage;

/**
 * Where downloads are saved: the app's download dir, for every suffix.
 */
public class StorageDirs {

    public static String getDir(String suffix) {
        return AppStorage.getDownloadDir().getAbsolutePath();
    }
}
