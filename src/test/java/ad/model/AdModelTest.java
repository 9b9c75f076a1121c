/*
 * Robolectric tests of AdModel: which video URL it picks from its main and fallback materials
 * under the log-level setting, and that a Java-serialized copy keeps its material.
 */
package ad.model;

import static org.junit.Assert.assertEquals;

import app.config.AdSdkConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdModelTest {

    @After
    public void tearDown() {
        // The log level is global static state, so each test restores level 1 to leave later tests
        // unaffected.
        AdSdkConfig.setLogLevel(1);
    }

    private static VideoMaterial material(String url) {
        VideoMaterial material = new VideoMaterial();
        material.setVideoUrl(url);
        return material;
    }

    @Test
    public void picksTheFallbackMaterialAsWritten() {
        // The two models differ only in the fourth constructor argument, 0 versus 1.
        AdModel plain = new AdModel("k", material("main.mp4"), material("fallback.mp4"), 0, 1);
        AdModel typeOne = new AdModel("k", material("main.mp4"), material("fallback.mp4"), 1, 1);

        // Set explicitly because an earlier test may have left another level.
        AdSdkConfig.setLogLevel(1);
        assertEquals("main.mp4", plain.getVideoUrl());
        assertEquals("fallback.mp4", typeOne.getVideoUrl());

        // Log level 2 takes the fallback on Android O and later whatever the type.
        AdSdkConfig.setLogLevel(2);
        assertEquals("fallback.mp4", plain.getVideoUrl());
    }

    @Test
    public void survivesJavaSerializationWithItsMaterial() throws Exception {
        AdModel model = new AdModel("k", material("main.mp4"), null, 0, 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(model);
        }
        AdModel copy = (AdModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("main.mp4", copy.getVideoUrl());
        // The copy reports getPitayaCacheSize 0, matching the 0 passed as the last constructor
        // argument.
        assertEquals(0, copy.getPitayaCacheSize());
    }
}
