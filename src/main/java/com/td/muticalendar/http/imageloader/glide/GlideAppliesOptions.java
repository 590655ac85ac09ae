/*
 * Contract for applying custom configuration to a GlideBuilder, given a Context.
 */
package com.td.muticalendar.http.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public interface GlideAppliesOptions {
    /**
     * 应用各种配置
     */
    void applyGlideOptions(Context context, GlideBuilder builder);
}
