/*
 * Checks that Md5Util hashes text to an upper-case hex digest, returns an empty string for empty
 * text, and writes bytes as upper-case hex.
 */
package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilTest {

    @Test
    public void hashesUtf8TextToUpperCaseHexAndEmptyTextToEmpty() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Util.md5("abc"));
        assertEquals("", Md5Util.md5(""));
        // Each byte becomes two upper-case digits, so 0 gives "00" and −1 gives "FF".
        assertEquals("00FF", Md5Util.toHex(new byte[]{0, -1}));
    }
}
