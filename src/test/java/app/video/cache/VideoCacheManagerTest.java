/*
 * Checks how VideoCacheManager reports whether an ad's video is on disk and how clearCache prunes
 * its reward and splash directories. The files helper writes files that grow in size and in
 * modification time, so each later name is both larger and newer; list prints a directory's names
 * sorted. AdRequest.activeRequests is shared static state, so it is cleared after each test.
 */
package app.video.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ad.model.AdModel;
import ad.model.VideoMaterial;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import request.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {

    @After
    public void tearDown() {
        AdRequest.activeRequests.clear();
    }

    private static void files(String dir, String... names) throws Exception {
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            // File i is 10 + i bytes long and last modified at (i + 1) × 1,000,000 ms, so r0 is 10
            // bytes and oldest while r6 is 16 bytes and newest.
            Files.write(file.toPath(), new byte[10 + i]);
            file.setLastModified(1_000_000L * (i + 1));
        }
    }

    private static String list(String dir) {
        String[] names = new File(dir).list();
        Arrays.sort(names);
        return Arrays.toString(names);
    }

    @Test
    public void reportsCachedStateAndPrunesToItsKeepCounts() throws Exception {
        VideoCacheManager cache = new VideoCacheManager();
        cache.setRootDir(RuntimeEnvironment.getApplication().getFilesDir().getPath());
        VideoMaterial material = new VideoMaterial();
        material.setVideoUrl("live.mp4");
        material.setFileHash("r0");
        AdModel live = new AdModel("live", material, null, 0, 0);
        // Nothing has been written yet, so the live ad is not cached.
        assertFalse(cache.isCached(live));

        files(cache.getRewardDir(), "r0", "r1", "r2", "r3", "r4", "r5", "r6");
        files(cache.getSplashDir(), "s0", "s1", "s2");
        live.setSavePath(cache.getRewardDir());
        // Registering the ad as an active request is what keeps its file, r0, through pruning even
        // though r0 is the oldest file.
        AdRequest.activeRequests.put("live", new AdRequest(live));
        assertTrue(cache.isCached(live));
        // The size is that of r0, the file named by the material's hash: 10 bytes.
        assertEquals(10, cache.getCacheSize(live));

        cache.clearCache();

        // Reward keeps 5 - 2 newest and the live ad's file; splash keeps 3 - 2.
        assertEquals("[r0, r4, r5, r6]", list(cache.getRewardDir()));
        assertEquals("[s2]", list(cache.getSplashDir()));
    }
}
