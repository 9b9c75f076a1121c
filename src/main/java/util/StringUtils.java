package util;

/**
 * Cache keys of the image loader.
 */
public class StringUtils {

    /**
     * A url's key: its MD5 in upper-case hex, safe as a file name.
     */
    public static String generateKey(String url) {
        return Md5Util.md5(url);
    }
}
