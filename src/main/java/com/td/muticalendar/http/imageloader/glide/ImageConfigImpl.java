/*
 * Immutable load settings built in one pass. The private constructor copies url, imageView and
 * transformation from a Builder, so builder() followed by build() is the only way to create one.
 * Each Builder setter returns the same builder for chaining. Unset values stay null, and a null
 * transformation makes GlideImageLoaderStrategy skip the transform step.
 */
package com.td.muticalendar.http.imageloader.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.td.muticalendar.http.imageloader.BaseImageConfig;

/**
 * Glide 加载参数，用 {@link #builder()} 构建
 */
public class ImageConfigImpl extends BaseImageConfig {
    private Transformation<Bitmap> transformation;

    /**
     * Values are copied at build time, so changing the builder afterwards leaves this config
     * untouched.
     */
    private ImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        // The transformation is held only here, not in BaseImageConfig, so only Glide-aware code
        // can read it.
        this.transformation = builder.transformation;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String url;
        private ImageView imageView;
        private Transformation<Bitmap> transformation;

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * 如 glide-transformations 的 CropCircleTransformation（圆形头像）
         */
        public Builder transformation(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
