package crypto;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Locale;

/** MD5 of a request's signature content, as lower-case hex. */
public final class Md5Hasher {

    private Md5Hasher() {
    }

    public static String hash(String content) {
        return EncryptUtils.encryptMD5ToString(content).toLowerCase(Locale.ROOT);
    }
}
