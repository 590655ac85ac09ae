/*
 * Keeps a single instance, created eagerly, that hands every loadImage call to a fixed
 * GlideImageLoaderStrategy. The strategy field is private and final, so it cannot be replaced at
 * run time.
 */
package com.td.muticalendar.http.imageloader;

import android.content.Context;

import com.td.muticalendar.http.imageloader.glide.GlideImageLoaderStrategy;

/**
 * 图片加载入口，交给 BaseImageLoaderStrategy（默认 Glide）执行
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private final BaseImageLoaderStrategy mStrategy = new GlideImageLoaderStrategy();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The strategy field is raw-typed, hence the unchecked call; a config that is not an
     * ImageConfigImpl fails with a ClassCastException inside the strategy.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseImageConfig> void loadImage(Context context, T config) {
        mStrategy.loadImage(context, config);
    }
}
