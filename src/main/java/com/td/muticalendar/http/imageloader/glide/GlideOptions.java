package com.td.muticalendar.http.imageloader.glide;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type of the generated API that GlideRequests stores as its defaults (Glide 4.8
 * form; only what GlideRequests uses).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    @CheckResult
    public final GlideOptions apply(@NonNull RequestOptions options) {
        // super.apply returns this same object, so the cast holds and chained calls keep the
        // GlideOptions type.
        return (GlideOptions) super.apply(options);
    }
}
