package util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * File suffixes and the MIME types (comma-separated) that a download of each answers with. The
 * downloader takes the first suffix whose list holds the response's type.
 */
public class MimeSuffixTable {

    public static final Map<String, String> suffixes = new LinkedHashMap<>();

    static {
        suffixes.put(".mp4", "video/mp4");
        suffixes.put(".m3u8", "application/vnd.apple.mpegurl,application/x-mpegurl,audio/mpegurl,audio/x-mpegurl");
        suffixes.put(".ts", "video/mp2t");
        suffixes.put(".mkv", "video/x-matroska");
        suffixes.put(".webm", "video/webm");
        suffixes.put(".flv", "video/x-flv");
        suffixes.put(".mov", "video/quicktime");
        suffixes.put(".3gp", "video/3gpp");
        suffixes.put(".avi", "video/x-msvideo,video/avi");
        suffixes.put(".mp3", "audio/mpeg,audio/mp3");
        suffixes.put(".jpg", "image/jpeg");
        suffixes.put(".png", "image/png");
        suffixes.put(".gif", "image/gif");
        suffixes.put(".webp", "image/webp");
    }
}
