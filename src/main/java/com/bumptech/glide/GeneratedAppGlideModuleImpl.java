package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.movie.base.FilmGlideModule;

/**
 * The class Glide's annotation processor would generate for the app's module: Glide looks it up by
 * name and hands its options and components to FilmGlideModule.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final FilmGlideModule appGlideModule = new FilmGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }
}
