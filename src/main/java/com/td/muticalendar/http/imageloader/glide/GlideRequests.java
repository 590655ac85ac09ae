package com.td.muticalendar.http.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Overrides every RequestManager factory method only to narrow its return type, so chained calls
 * keep the GlideRequest and GlideRequests API without casts at the call site.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull  Glide glide, @NonNull  Lifecycle lifecycle, @NonNull  RequestManagerTreeNode treeNode, @NonNull  Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull  Class<ResourceType> resourceClass) {
        // The downcasts in the methods below hold only because the superclass builds its requests
        // through as(); returning a plain RequestBuilder here would make them throw
        // ClassCastException.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    // Explicitly overriding in order to return GlideRequests from all calls.
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequests applyDefaultRequestOptions(@NonNull  RequestOptions options) {
        // Merges the given options into the current defaults, while setDefaultRequestOptions
        // replaces them; both return this manager, so the cast holds.
        return (GlideRequests) super.applyDefaultRequestOptions(options);
    }

    // Explicitly overriding in order to return GlideRequests from all calls.
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequests setDefaultRequestOptions(@NonNull  RequestOptions options) {
        return (GlideRequests) super.setDefaultRequestOptions(options);
    }

    // Explicitly overriding in order to return GlideRequest<Bitmap> from all calls.
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    // Explicitly overriding in order to return GlideRequest<GifDrawable> from all calls.
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    // Explicitly overriding in order to return GlideRequest<Drawable> from all calls.
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    // Explicitly overriding in order to return GlideRequest<Drawable> from all calls.
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable  Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    // Explicitly overriding in order to return GlideRequest<Drawable> from all calls.
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable  Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    // Explicitly overriding in order to return GlideRequest<Drawable> from all calls.
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable  String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    // Explicitly overriding in order to return GlideRequest<Drawable> from all calls.
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable  Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    // Explicitly overriding in order to return GlideRequest<Drawable> from all calls.
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable  File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    // Explicitly overriding in order to return GlideRequest<Drawable> from all calls.
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    // Explicitly overriding in order to return GlideRequest<Drawable> from all calls.
    @CheckResult
    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public GlideRequest<Drawable> load(@Nullable  URL url) {
        // The URL overload is deprecated and has no @NonNull, unlike the other overloads.
        return (GlideRequest<Drawable>) super.load(url);
    }

    // Explicitly overriding in order to return GlideRequest<Drawable> from all calls.
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable  byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    // Explicitly overriding in order to return GlideRequest<Drawable> from all calls.
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable  Object model) {
        // This overload takes any model type that has no dedicated overload above.
        return (GlideRequest<Drawable>) super.load(model);
    }

    // Explicitly overriding in order to return GlideRequest<File> from all calls.
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    // Explicitly overriding in order to return GlideRequest<File> from all calls.
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> download(@Nullable  Object model) {
        // Unlike downloadOnly(), this sets the model in the same call.
        return (GlideRequest<File>) super.download(model);
    }

    // Explicitly overriding in order to return GlideRequest<File> from all calls.
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(@NonNull  RequestOptions toSet) {
        // Stored defaults are always a GlideOptions: one passed in is kept as it is, while any
        // other RequestOptions is copied onto a fresh GlideOptions with apply().
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
