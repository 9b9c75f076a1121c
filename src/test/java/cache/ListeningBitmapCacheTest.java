package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import app.diskcache.CacheListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListeningBitmapCacheTest {

    @Test
    public void theListenerHearsTheStoredBitmapAndNoLookups() {
        final List<Object> heard = new ArrayList<>();
        ListeningBitmapCache cache = new ListeningBitmapCache(new LruBitmapCache(1 << 20, Integer.MAX_VALUE),
                new CacheListener<String, Bitmap>() {
                    @Override
                    public void onEntryAdded(String key, Bitmap value) {
                        heard.add(value);
                    }

                    @Override
                    public void onEntryRemoved(String key, Bitmap value) {
                        heard.add("removed " + key);
                    }
                });
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        cache.put("k", bitmap);
        cache.put("k", null);
        assertSame(bitmap, cache.get("k"));
        assertEquals(1, heard.size());
        assertSame(bitmap, heard.get(0));
    }
}
