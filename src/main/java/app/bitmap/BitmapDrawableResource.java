package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A {@link Resource} that wraps an {@link android.graphics.drawable.BitmapDrawable}.
 */
public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Initializable {
    /**
     * get() builds drawables on this bitmap resource, so size and recycling are delegated to it.
     */
    public  final Resource<Bitmap> bitmapResource;
    public final Resources resources;

    /**
     * Returns a new {@link BitmapDrawableResource} wrapping the given
     * {@link Resource} if the given {@link Resource} is
     * not null, and null if the given {@link Resource} is null.
     *
     * @param resources A {@link Resources}.
     * @param bitmapResource A {@link Resource}.
     */
    @Nullable
    public static Resource<BitmapDrawable> create(@NonNull Resources resources,
                                                                            @Nullable Resource<Bitmap> bitmapResource) {
        // A null input yields null rather than throwing, so an optional decode result can be
        // passed straight through.
        if (bitmapResource == null) {
            return null;
        } else {
            return new BitmapDrawableResource(resources, bitmapResource);
        }
    }

    /**
     * Constructs a new {@link BitmapDrawableResource} wrapping the given {@link Resource}.
     *
     * <p> Prefer {@link #create(Resources, Resource)} where possible. </p>
     *
     * @param resources A {@link Resources}.
     * @param bitmapResource The resource to wrap.
     */
    public BitmapDrawableResource(@NonNull Resources resources, @NonNull Resource<Bitmap> bitmapResource) {
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapResource = Preconditions.checkNotNull(bitmapResource);
    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @NonNull
    @Override
    public BitmapDrawable get() {
        // Each call returns a new drawable over the same wrapped bitmap. Recycling the wrapped
        // resource therefore affects every drawable handed out.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    public void recycle() {
        bitmapResource.recycle();
    }

    @Override
    public void initialize() {
        // Initialization is forwarded only when the wrapped resource supports it. Otherwise this
        // is a no-op.
        if (bitmapResource instanceof Initializable) {
            ((Initializable) bitmapResource).initialize();
        }
    }
}
