package textio;

import java.nio.charset.Charset;

/**
 * The charset of the disk cache's journal.
 */
public class Charsets {
    public static final Charset SUPPORTED = Charset.forName("US-ASCII");
}
