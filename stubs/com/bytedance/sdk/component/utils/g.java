// Stand-in for the ad SDK's file helper (com.bytedance.sdk.component.utils.g): deletes recursively.
package com.bytedance.sdk.component.utils;

import java.io.File;

public class g {

    /** Deletes the file, or the directory with everything under it. */
    public static void a(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) a(child);
        }
        file.delete();
    }
}
