/*
 * Feeds ProgressController the progress values 0, 5, 50 and 100 through a recording
 * ProgressIndicator and checks the calls it makes, in order. It expects a reset and a show,
 * setProgress only for 50 and 100, and hide right after 100; neither 0 nor 5 reaches setProgress.
 */
package app.nav;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressControllerTest {

    @Test
    public void mapsLoadProgressToTheIndicator() {
        StringBuilder calls = new StringBuilder();
        ProgressController controller = ProgressController.create().setProgressBar(new ProgressIndicator() {
            @Override public void show() { calls.append("show "); }
            @Override public void hide() { calls.append("hide "); }
            @Override public void setProgress(int progress) { calls.append(progress).append(' '); }
            @Override public void reset() { calls.append("reset "); }
        });
        for (int progress : new int[] {0, 5, 50, 100}) {
            controller.onProgressChanged(null, progress);
        }
        assertEquals("reset show 50 100 hide ", calls.toString());
    }
}
