/*
 * Base type for image settings. Its fields are protected so that a subclass constructor, such as
 * ImageConfigImpl's, fills them, and only the getters are public.
 */
package com.td.muticalendar.http.imageloader;

import android.widget.ImageView;

/**
 * 图片加载的基本参数：地址和目标 ImageView
 */
public class BaseImageConfig {
    protected String url;
    protected ImageView imageView;

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
