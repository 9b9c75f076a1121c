/*
 * Reads one image source in three ways: it decodes the source to a Bitmap with the given options,
 * and it uses a list of header parsers to read the image's orientation and its type. Each
 * implementation wraps one kind of source: a file descriptor, an InputStream or a ByteBuffer. Each
 * one moves its source back to the start before every read, so these calls can repeat and come in
 * any order on one reader. The stream reader holds the bytes it has read in a pooled buffer so it
 * can rewind, and stopGrowingBuffers lets a caller stop that buffer from growing.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * An interface that wraps different {@link InputStream}s, {@link ByteBuffer}s and
 * {@link android.os.ParcelFileDescriptor}s so that orientation and type can be parsed from images
 * and they can be decoded into Bitmaps.
 */
public interface ImageReader {
    /**
     * Decodes and returns a Bitmap from the underlying data source using the given Options.
     *
     * @param options The options to pass to
     *                {@link android.graphics.BitmapFactory#decodeStream(InputStream, android.graphics.Rect,
     *BitmapFactory.Options)}
     *                or
     *                {@link android.graphics.BitmapFactory#decodeFileDescriptor(java.io.FileDescriptor,
     *android.graphics.Rect,
     *BitmapFactory.Options)}.
     */

    @Nullable
    Bitmap decode(BitmapFactory.Options options) throws IOException;

    /** Returns the image orientation. */
    int getImageOrientation() throws IOException;

    /** Returns the image type. */
    ImageHeaderParser.ImageType getImageType() throws IOException;

    /** Tells the reader to stop growing its buffers. */
    void stopGrowingBuffers();

    /**
     * Only usable on Lollipop (API 21) and later, so callers must check the platform version
     * before constructing this reader.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    final class ParcelFileDescriptorImageReader implements ImageReader {
        public final ArrayPool byteArrayPool;
        public final List<ImageHeaderParser> parsers;
        public final ParcelFileDescriptorRewinder rewinder;

        /**
         * A null pool or parser list is rejected at once; the descriptor goes to the rewinder
         * unchecked here.
         */
        public ParcelFileDescriptorImageReader(
                ParcelFileDescriptor fd, List<ImageHeaderParser> parsers, ArrayPool byteArrayPool) {
            this.byteArrayPool = Preconditions.checkNotNull(byteArrayPool);
            this.parsers = Preconditions.checkNotNull(parsers);
            this.rewinder = new ParcelFileDescriptorRewinder(fd);
        }

        @Nullable
        @Override
        public android.graphics.Bitmap decode(BitmapFactory.Options options) throws IOException {
            // Rewinds before decoding because an earlier orientation or type query reads the same
            // descriptor and may leave its offset past the start.
            return BitmapFactory.decodeFileDescriptor(rewinder.rewindAndGet().getFileDescriptor(),
                    null, options);
        }

        @Override
        public void stopGrowingBuffers() {
            // Do nothing
        }

        @Override
        public int getImageOrientation() throws IOException {
            // Passes the rewinder itself rather than a descriptor, so the header utilities can
            // rewind it on their own.
            return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(parsers, rewinder, byteArrayPool);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, rewinder, byteArrayPool);
        }
    }

    final class InputStreamImageReader implements ImageReader {
        public final com.bumptech.glide.load.data.InputStreamRewinder streamRewinder;
        public final ArrayPool byteArrayPool;
        public final List<ImageHeaderParser> parsers;

        public InputStreamImageReader(InputStream is, List<ImageHeaderParser> parsers,
                               ArrayPool byteArrayPool) {
            this.byteArrayPool = Preconditions.checkNotNull(byteArrayPool);
            this.parsers = Preconditions.checkNotNull(parsers);
            // Wraps the stream so it can be reset to its start; the wrapper's buffer comes from
            // the same pool given to the header parsers.
            this.streamRewinder = new com.bumptech.glide.load.data.InputStreamRewinder(is, byteArrayPool);
        }

        @Nullable
        @Override
        public android.graphics.Bitmap decode(BitmapFactory.Options options) throws IOException {
            // Each decode starts from the first byte of the stream, even after header parsing has
            // read ahead.
            return BitmapFactory.decodeStream(streamRewinder.rewindAndGet(), null, options);
        }

        @Override
        public int getImageOrientation() throws IOException {
            return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(parsers,
                    streamRewinder.rewindAndGet(), byteArrayPool);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers,
                    streamRewinder.rewindAndGet(), byteArrayPool);
        }

        @Override
        public void stopGrowingBuffers() {
            // Fixes the rewinder's mark limit so later reads stop enlarging the buffer kept for
            // rewinding.
            streamRewinder.fixMarkLimits();
        }
    }

    final class ByteBufferImageReader implements ImageReader {
        public final List<ImageHeaderParser> parsers;
        public final ByteBuffer buffer;
        public final ArrayPool byteArrayPool;

        /**
         * The arguments are stored as given; the buffer is shared, and every read below moves its
         * position.
         */
        public ByteBufferImageReader(ByteBuffer byteBuffer, List<ImageHeaderParser> parsers,
                                     ArrayPool byteArrayPool) {
            this.buffer = byteBuffer;
            this.parsers = parsers;
            this.byteArrayPool = byteArrayPool;
        }

        @Override
        @Nullable
        public android.graphics.Bitmap decode(BitmapFactory.Options options) {
            // This decode declares no IOException, since the data is already in memory.
            return BitmapFactory.decodeStream(getInputStream(), null, options);
        }

        @Override
        public int getImageOrientation() throws IOException {
            return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(parsers, ByteBufferUtil.rewind(buffer),
                    byteArrayPool);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            // Type detection here uses the overload that takes only the parsers and the buffer,
            // with no array pool.
            return com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, ByteBufferUtil.rewind(buffer));
        }

        @Override
        public void stopGrowingBuffers() {
            // Do nothing.
        }

        public final InputStream getInputStream() {
            // Resets the shared buffer's position to zero before wrapping it, so the stream starts
            // at the first byte whatever earlier parsing consumed.
            return ByteBufferUtil.toStream(ByteBufferUtil.rewind(buffer));
        }
    }
}
