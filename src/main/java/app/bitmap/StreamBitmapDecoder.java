package app.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import util.ExceptionTrackingStream;
import util.ExceptionTracker;

/**
 * Decodes {@link android.graphics.Bitmap Bitmaps} from {@link InputStream InputStreams}.
 */
public class StreamBitmapDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> {
    public final BitmapDecoder downsampler;
    public final pool.BitmapPool bitmapPool;

    public StreamBitmapDecoder(BitmapDecoder downsampler,
                               pool.BitmapPool byteArrayPool) {
        this.downsampler = downsampler;
        this.bitmapPool = byteArrayPool;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull load.DecodeOptions options) {
        return downsampler.handles(source);
    }

    @Override
    public engine.Resource<Bitmap> decode(@NonNull InputStream source, int width, int height,
                                                                 @NonNull load.DecodeOptions options)
            throws IOException {
        // Reuse the stream if it is already a SpeedAdapter; otherwise wrap it and release it afterwards.
        final SpeedAdapter bufferedStream;
        // Only a SpeedAdapter created here is released here. One passed in by the caller stays the
        // caller's to release.
        final boolean bufferedStreamNeedsRelease;
        if (source instanceof SpeedAdapter) {
            bufferedStream = (SpeedAdapter) source;
            bufferedStreamNeedsRelease = false;
        } else {
            bufferedStream = new SpeedAdapter(source, bitmapPool);
            bufferedStreamNeedsRelease = true;
        }

        // Use to retrieve exceptions thrown while reading.
        final ExceptionTracker exceptionTracker = ExceptionTracker.wrap(bufferedStream);
        // Use to read data.
        final ExceptionTrackingStream invalidatingStream = new ExceptionTrackingStream(exceptionTracker);

        // The callbacks get the buffered stream, to stop buffering, and the tracker, to surface
        // read errors after decoding.
        DecodeCallbacks callbacks = new DecodeCallbacks(bufferedStream, exceptionTracker);
        try {
            return downsampler.decodeBitmap(invalidatingStream, width, height, options, callbacks);
        } finally {
            // Runs even when decoding throws, so the tracker and any adapter created here are
            // always released.
            exceptionTracker.release();
            if (bufferedStreamNeedsRelease) {
                bufferedStream.release();
            }
        }
    }

    public static class DecodeCallbacks implements BitmapDecoder.DecodeCallback {
        public final ExceptionTracker exceptionTracker;
        public final SpeedAdapter stream;

        public DecodeCallbacks(SpeedAdapter bufferedStream, ExceptionTracker exceptionTracker) {
            this.stream = bufferedStream;
            this.exceptionTracker = exceptionTracker;
        }

        @Override
        public void onObtainBounds() {
            // Once the bounds are known, the stream stops buffering.
            stream.stopBuffering();
        }

        @Override
        public void onDecodeComplete(pool.BitmapReleaser bitmapReleaser, android.graphics.Bitmap downsampled)
                throws IOException {
            // A read error recorded during decoding fails the decode even when a bitmap came back.
            // That bitmap goes to the releaser first, so it is not lost.
            IOException streamException = exceptionTracker.getException();
            if (streamException != null) {
                if (downsampled != null) {
                    bitmapReleaser.release(downsampled);
                }
                throw streamException;
            }
        }
    }
}
