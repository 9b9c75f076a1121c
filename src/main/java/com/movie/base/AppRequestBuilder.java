package com.movie.base;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.OooO0OO_2;
import com.bumptech.glide.OooOOO0_2;
import com.bumptech.glide.OooOOOO_2;
import com.bumptech.glide.OooOo00_2;

import o000O0.OooO_2;

import o000OoOO.o0OoOo0_2;

import app.bitmap.Oooo000_2;

/**
 * 链式调用时返回本类型的请求构建器
 */
public class AppRequestBuilder<TranscodeType> extends OooOOOO_2<TranscodeType> {
    /**
     * Passes all four non-null arguments to the superclass unchanged.
     */
    public AppRequestBuilder(@NonNull OooO0OO_2 glide, @NonNull OooOo00_2 requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * 这里需要将父类的返回类型变成新的
     *
     * @return AppRequestBuilder<TranscodeType>
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> o00oO0o() {
        return (AppRequestBuilder<TranscodeType>) super.o00oO0o();
    }

    /**
     * Each override below only narrows the return type so chained calls keep AppRequestBuilder.
     * The cast is unchecked: erasure means only the raw class is tested at runtime, and a wrong
     * TranscodeType would surface later as a ClassCastException where the result is used. A null
     * listener is allowed.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> o0000Ooo(@Nullable o0OoOo0_2<TranscodeType> targetListener) {
        return (AppRequestBuilder<TranscodeType>) super.o0000Ooo(targetListener);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> OooOO0O(@NonNull o000OO0O.OooOOOO_2 transformation) {
        return (AppRequestBuilder<TranscodeType>) super.OooOO0O(transformation);
    }


    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> OooO0O0(@NonNull o000OoOO.OooOo00_2<?> option) {
        return (AppRequestBuilder<TranscodeType>) super.OooO0O0(option);
    }

    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> OooO(@NonNull Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.OooO(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> OooOOO(@NonNull Oooo000_2 strategy) {
        return (AppRequestBuilder<TranscodeType>) super.OooOOO(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> OooOOo0(@DrawableRes int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.OooOOo0(resourceId);
    }

    /**
     * A null model is accepted here, as the annotation shows.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> o0000OOO(@Nullable Object model) {
        return (AppRequestBuilder<TranscodeType>) super.o0000OOO(model);
    }

    /**
     * A null String model is accepted as well.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> o0000OOo(@Nullable String model) {
        return (AppRequestBuilder<TranscodeType>) super.o0000OOo(model);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> oo000o() {
        return (AppRequestBuilder<TranscodeType>) super.oo000o();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> o00000(boolean isEnabled) {
        return (AppRequestBuilder<TranscodeType>) super.o00000(isEnabled);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> o000000O(@NonNull o000O0.OooO0OO_2 strategy) {
        return (AppRequestBuilder<TranscodeType>) super.o000000O(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> o00oO0O() {
        return (AppRequestBuilder<TranscodeType>) super.o00oO0O();
    }

    /**
     * The 0.0 to 1.0 bound is enforced only by lint, not in this method.
     */
    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> o000000o(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.o000000o(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> o0OO00O(@NonNull OooOOO0_2 priority) {
        return (AppRequestBuilder<TranscodeType>) super.o0OO00O(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> o00000O(@NonNull o000O0.OooOOO0_2<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.o00000O(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> o0OOO0o(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.o0OOO0o(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> o00000o0(boolean isTransformationRequired) {
        return (AppRequestBuilder<TranscodeType>) super.o00000o0(isTransformationRequired);
    }



    /**
     * The generic Y ties value to option's type, so a mismatched pair fails at compile time.
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> AppRequestBuilder<TranscodeType> o000000(@NonNull OooO_2<Y> option, @NonNull Y value) {
        return (AppRequestBuilder<TranscodeType>) super.o000000(option, value);

    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> o0ooOO0() {
        return (AppRequestBuilder<TranscodeType>) super.o0ooOO0();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> o0Oo0oo(@DrawableRes int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.o0Oo0oo(resourceId);
    }
}
