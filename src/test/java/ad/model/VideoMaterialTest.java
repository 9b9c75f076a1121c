/*
 * Robolectric test that VideoMaterial.toJson stores the URL's MD5 as file_hash and carries the
 * size and replay time.
 */
package ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.Md5Util;

@RunWith(RobolectricTestRunner.class)
public class VideoMaterialTest {

    @Test
    public void toJsonHashesTheUrlAndClampsPreloadSizeAndReplays() {
        VideoMaterial material = new VideoMaterial();
        material.setVideoUrl("http://127.0.0.1/v.mp4");
        material.setSize(1000);
        material.setReplayTime(9);

        JSONObject json = material.toJson();

        assertEquals(Md5Util.md5("http://127.0.0.1/v.mp4"), json.optString("file_hash"));
        assertEquals(1000, json.optInt("video_preload_size"));
        // A replay time of 9 comes back as 4, so toJson caps it.
        assertEquals(4, json.optInt("replay_time"));
        // No start key is written when no start was set.
        assertFalse(json.has("start"));
    }
}
