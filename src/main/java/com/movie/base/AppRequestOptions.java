package com.movie.base;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import o000O0.OooO0OO_2;
import o000O0.OooOOO0_2;
import o000O0.OooO_2;

import o000OO0O.OooOOOO_2;

import o000OoOO.OooOo00_2;
import o000OoOO.o00O0O_2;

import app.bitmap.Oooo000_2;

/**
 * 链式调用时返回本类型的请求选项
 */
public final class AppRequestOptions extends o00O0O_2 {

    /**
     * Builds a fresh instance and applies the bitmap transformation, so callers get this type
     * without casting.
     */
    @NonNull
    @CheckResult
    public static AppRequestOptions withBitmapTransform(@NonNull OooOOO0_2<Bitmap> option) {
        return new AppRequestOptions().o00000O(option);
    }

    /**
     * Each override only casts the superclass result back to AppRequestOptions so that chained
     * calls keep this type. If the superclass returns an instance of another class, the cast
     * throws ClassCastException at the call.
     */
    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions OooO0O0(@NonNull OooOo00_2<?> option) {
        return (AppRequestOptions) super.OooO0O0(option);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions OooOOo0(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.OooOOo0(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions OooO(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions) super.OooO(resourceClass);
    }

    @NonNull
    @Override
    public AppRequestOptions OooO0OO() {
        return (AppRequestOptions) super.OooO0OO();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions OooOO0O(@NonNull OooOOOO_2 transformation) {
        return (AppRequestOptions) super.OooOO0O(transformation);
    }

    @NonNull
    @Override
    public AppRequestOptions oo000o() {
        return (AppRequestOptions) super.oo000o();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions OooOo00(@NonNull com.bumptech.glide.load.OooO0O0_2 signature) {
        return (AppRequestOptions) super.OooOo00(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions o00oO0o() {
        return (AppRequestOptions) super.o00oO0o();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions o00oO0O() {
        return (AppRequestOptions) super.o00oO0O();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions o0OOO0o(int width, int height) {
        return (AppRequestOptions) super.o0OOO0o(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions o0ooOO0() {
        return (AppRequestOptions) super.o0ooOO0();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions o0Oo0oo(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.o0Oo0oo(resourceId);
    }

    /**
     * The 0.0 to 1.0 range is an annotation that lint checks; this override does not validate the
     * value itself.
     */
    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions o000000o(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (AppRequestOptions) super.o000000o(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions o0OO00O(@NonNull com.bumptech.glide.OooOOO0_2 priority) {
        return (AppRequestOptions) super.o0OO00O(priority);
    }

    /**
     * Y ties value to the option's type, so a mismatched pair fails to compile.
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> AppRequestOptions o000000(@NonNull OooO_2<Y> option, @NonNull Y value) {
        return (AppRequestOptions) super.o000000(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions o000000O(@NonNull OooO0OO_2 downsampleStrategy) {
        return (AppRequestOptions) super.o000000O(downsampleStrategy);
    }

    @CheckResult
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions o00000(boolean isEnabled) {
        return (AppRequestOptions) super.o00000(isEnabled);
    }

    /**
     * This is the same call that withBitmapTransform uses on a new instance.
     */
    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions o00000O(@NonNull OooOOO0_2<Bitmap> transformation) {
        return (AppRequestOptions) super.o00000O(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions o00000o0(boolean isTransformationRequired) {
        return (AppRequestOptions) super.o00000o0(isTransformationRequired);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestOptions OooOOO(@NonNull Oooo000_2 strategy) {
        return (AppRequestOptions) super.OooOOO(strategy);
    }
}
