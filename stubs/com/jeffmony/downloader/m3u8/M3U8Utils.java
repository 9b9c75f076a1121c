// Stand-in for the video downloader's M3U8Utils: resolves a playlist line against the playlist's URL.
package com.jeffmony.downloader.m3u8;

import java.net.MalformedURLException;
import java.net.URL;

public class M3U8Utils {

    /** An absolute line stays as it is; a relative one ("//host/x", "/x", "x", "../x") is resolved. */
    public static String getM3U8AbsoluteUrl(String videoUrl, String line) {
        try {
            return new URL(new URL(videoUrl), line.trim()).toString();
        } catch (MalformedURLException e) {
            return line;
        }
    }
}
