package app.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import com.bumptech.glide.util.MarkEnforcingInputStream;

/**
 * Decodes {@link android.graphics.Bitmap Bitmaps} from {@link InputStream InputStreams}.
 */
public class StreamBitmapDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> {
    public final Downsampler downsampler;
    public final ArrayPool byteArrayPool;

    public StreamBitmapDecoder(Downsampler downsampler,
                               ArrayPool byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) {
        return downsampler.handles(source);
    }

    @Override
    public Resource<Bitmap> decode(@NonNull InputStream source, int width, int height,
                                                                 @NonNull Options options)
            throws IOException {
        // Reuse the stream if it is already a RecyclableBufferedInputStream; otherwise wrap it and release it afterwards.
        final RecyclableBufferedInputStream bufferedStream;
        // Only a RecyclableBufferedInputStream created here is released here. One passed in by the caller stays the
        // caller's to release.
        final boolean bufferedStreamNeedsRelease;
        if (source instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) source;
            bufferedStreamNeedsRelease = false;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(source, byteArrayPool);
            bufferedStreamNeedsRelease = true;
        }

        // Use to retrieve exceptions thrown while reading.
        final ExceptionPassthroughInputStream exceptionTracker = ExceptionPassthroughInputStream.obtain(bufferedStream);
        // Use to read data.
        final MarkEnforcingInputStream invalidatingStream = new MarkEnforcingInputStream(exceptionTracker);

        // The callbacks get the buffered stream, to stop buffering, and the tracker, to surface
        // read errors after decoding.
        DecodeCallbacks callbacks = new DecodeCallbacks(bufferedStream, exceptionTracker);
        try {
            return downsampler.decode(invalidatingStream, width, height, options, callbacks);
        } finally {
            // Runs even when decoding throws, so the tracker and any adapter created here are
            // always released.
            exceptionTracker.release();
            if (bufferedStreamNeedsRelease) {
                bufferedStream.release();
            }
        }
    }

    public static class DecodeCallbacks implements Downsampler.DecodeCallbacks {
        public final ExceptionPassthroughInputStream exceptionTracker;
        public final RecyclableBufferedInputStream stream;

        public DecodeCallbacks(RecyclableBufferedInputStream bufferedStream, ExceptionPassthroughInputStream exceptionTracker) {
            this.stream = bufferedStream;
            this.exceptionTracker = exceptionTracker;
        }

        @Override
        public void onObtainBounds() {
            // Once the bounds are known, the stream stops buffering.
            stream.fixMarkLimit();
        }

        @Override
        public void onDecodeComplete(BitmapPool bitmapPool, android.graphics.Bitmap downsampled)
                throws IOException {
            // A read error recorded during decoding fails the decode even when a bitmap came back.
            // That bitmap goes back to the bitmap pool first, so it is not lost.
            IOException streamException = exceptionTracker.getException();
            if (streamException != null) {
                if (downsampled != null) {
                    bitmapPool.put(downsampled);
                }
                throw streamException;
            }
        }
    }
}
