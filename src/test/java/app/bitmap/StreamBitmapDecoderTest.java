/*
 * Decodes a PNG from the test resources through StreamBitmapDecoder built on Glide's Downsampler,
 * and checks that the bitmap keeps the image's 40 by 30 size.
 */
package app.bitmap;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.target.Target;

import java.io.InputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamBitmapDecoderTest {

    @Test
    public void decodesPngStreamToBitmapOfItsSize() throws Exception {
        LruArrayPool arrayPool = new LruArrayPool();
        // The Downsampler gets the default header parser, plain DisplayMetrics and a
        // BitmapPoolAdapter, which reuses no bitmaps; the same LruArrayPool also goes to the
        // decoder.
        Downsampler downsampler = new Downsampler(
                Collections.singletonList(new DefaultImageHeaderParser()), new DisplayMetrics(),
                new BitmapPoolAdapter(), arrayPool);
        StreamBitmapDecoder decoder = new StreamBitmapDecoder(downsampler, arrayPool);

        try (InputStream png = getClass().getResourceAsStream("/image/poster.png")) {
            // SIZE_ORIGINAL on both sides asks for no downsampling, so the bitmap should match the
            // file's dimensions.
            Resource<Bitmap> resource = decoder.decode(png, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL,
                    new Options());
            assertEquals(40, resource.get().getWidth());
            assertEquals(30, resource.get().getHeight());
        }
    }
}
