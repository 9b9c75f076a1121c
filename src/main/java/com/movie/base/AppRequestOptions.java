/*
 * Extends Glide's RequestOptions with no fields of its own. Each override calls the parent and
 * casts the result to AppRequestOptions so chained option calls keep this type, and
 * withBitmapTransform starts such a chain from a new instance. An instance built here can be
 * passed to AppRequestBuilder.apply, which copies its explicitly set values. As with the builder,
 * the casts rely on the parent returning this object or a clone of it.
 */
package com.movie.base;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 链式调用时返回本类型的请求选项
 */
public final class AppRequestOptions extends RequestOptions {

    @NonNull
    @CheckResult
    public static AppRequestOptions withBitmapTransform(@NonNull Transformation<Bitmap> option) {
        // Each call builds a new instance, so one call's options are not shared with another's;
        // transform already returns AppRequestOptions here, so no cast is needed.
        return new AppRequestOptions().transform(option);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions apply(@NonNull BaseRequestOptions<?> option) {
        return (AppRequestOptions) super.apply(option);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions error(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @NonNull
    @Override
    public AppRequestOptions autoClone() {
        // After autoClone, a change to a locked instance is made on a clone and returned, leaving
        // the locked original as it was, so callers must use the returned object.
        return (AppRequestOptions) super.autoClone();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    public AppRequestOptions lock() {
        // Once locked, further option calls on this object throw in the parent unless autoClone
        // was called first.
        return (AppRequestOptions) super.lock();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions format(@NonNull DecodeFormat format) {
        // The format sets the preferred bitmap config; for example, RGB_565 uses 2 bytes a pixel
        // against 4 for ARGB_8888.
        return (AppRequestOptions) super.format(format);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions override(int width, int height) {
        // Both values are in pixels and fix the requested size regardless of the target view.
        return (AppRequestOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions placeholder(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // For example, 0.25 turns an 800 by 600 target into 200 by 150.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions priority(@NonNull Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions signature(@NonNull Key signature) {
        // The signature joins the cache key, so changing it makes earlier cached results miss.
        return (AppRequestOptions) super.signature(signature);
    }

    @CheckResult
    @Override
    public AppRequestOptions clone() {
        // The copy carries the option values into a new object of this class and is unlocked even
        // if this one was locked.
        return (AppRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions skipMemoryCache(boolean isEnabled) {
        return (AppRequestOptions) super.skipMemoryCache(isEnabled);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // It replaces any Bitmap transformation set earlier, and unlike the optional calls above
        // it makes the load fail for resource types that cannot take it.
        return (AppRequestOptions) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions useAnimationPool(boolean flag) {
        return (AppRequestOptions) super.useAnimationPool(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        // The strategy decides how the source is scaled down toward the override or target size
        // before transformations run.
        return (AppRequestOptions) super.downsample(strategy);
    }
}
