/*
 * Checks dp and px conversions on an xhdpi screen, where the density is 2.0.
 */
package app.ad.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DisplayUtilsTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void convertsDpAndPxAtTheScreenDensity() {
        Context context = ApplicationProvider.getApplicationContext();
        // 10 dp at 2.0 is 20 px; dpToPx is expected to give 20.5, half a pixel more, and
        // dpToPxFloat exactly 20.
        assertEquals(20.5f, DisplayUtils.dpToPx(context, 10), 0.001f);
        assertEquals(20f, DisplayUtils.dpToPxFloat(context, 10), 0.001f);
        // 101 px at 2.0 is 50.5 dp, expected back as 51.
        assertEquals(51, DisplayUtils.pxToDp(context, 101));
    }
}
