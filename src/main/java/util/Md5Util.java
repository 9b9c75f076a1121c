/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it as uppercase hex. It uses one
 * shared MessageDigest created when the class loads.
 */
package util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static final MessageDigest digest = createDigest();
    public static final char[] hexChars =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String md5(String str) {
        // Returns an empty string if MD5 was unavailable or the input is null or empty.
        if (digest == null || TextUtils.isEmpty(str)) return "";
        byte[] bytes = str.getBytes(Charset.forName("UTF-8"));
        // MessageDigest is not thread-safe, so the shared instance is used under the class lock;
        // digest() also resets it for the next call.
        synchronized (Md5Util.class) {
            bytes = digest.digest(bytes);
        }
        return toHex(bytes);
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        // Uses two characters per byte, so a 16-byte MD5 gives 32. Byte 0x3C becomes '3' then 'C';
        // masking with 0xF0 before the shift keeps negative bytes from sign-extending.
        char[] result = new char[bytes.length << 1];
        int index = 0;
        for (byte singleByte : bytes) {
            result[index++] = hexChars[(singleByte & 0xF0) >> 4];
            result[index++] = hexChars[(singleByte & 0x0F)];
        }
        return new String(result);
    }

    /**
     * Returns null instead of throwing, and md5 checks for that null.
     */
    public static MessageDigest createDigest() {
        try {
            return MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

}
