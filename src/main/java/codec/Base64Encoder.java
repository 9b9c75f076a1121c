package codec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Encoder {

    /**
     * Base64 of the text's bytes in the given charset, on one line.
     */
    public static String encode(String text, String charset) throws UnsupportedEncodingException {
        return Base64.encodeToString(text.getBytes(charset), Base64.NO_WRAP);
    }
}
