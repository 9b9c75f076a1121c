package ads;

/** The code's hidden strings go through here; nothing is decoded: each comes back as given. */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value, String key) {
        return value;
    }
}
