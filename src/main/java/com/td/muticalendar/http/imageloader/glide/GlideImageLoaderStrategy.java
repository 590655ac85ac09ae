/*
 * Turns an ImageConfigImpl into a Glide request. The optional transformation is added to fresh
 * RequestOptions, and then the url is loaded into the config's ImageView. clear releases whatever
 * Glide holds for that view.
 */
package com.td.muticalendar.http.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.td.muticalendar.http.imageloader.BaseImageLoaderStrategy;

/**
 * ImageLoader 的默认策略：用 Glide 加载
 */
public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy<ImageConfigImpl> {

    @Override
    public void loadImage(Context ctx, ImageConfigImpl config) {
        RequestOptions options = new RequestOptions();
        // With no transformation the default options are used unchanged, so, for example, a square
        // avatar stays square.
        if (config.getTransformation() != null) {
            options = options.transform(config.getTransformation());
        }
        Glide.with(ctx).load(config.getUrl()).apply(options).into(config.getImageView());
    }

    @Override
    public void clear(Context ctx, ImageConfigImpl config) {
        Glide.with(ctx).clear(config.getImageView());
    }
}
