/*
 * Contract for loading images and clearing their cache, typed by a BaseImageConfig subtype.
 */
package com.td.muticalendar.http.imageloader;

import android.content.Context;

public interface BaseImageLoaderStrategy<T extends BaseImageConfig> {

    void loadImage(Context ctx, T config);

    /**
     * 清理缓存
     */
    void clear(Context ctx, T config);
}
