/*
 * Connects a picture detail screen to its view model by copying an image URL and a click command
 * into its single ImageView. setViewModel and invalidateAll set dirty bits and request a rebind.
 * The framework later calls executeBindings, which takes and clears the bits and pushes the values
 * to the view. The static inflate and bind methods build instances, and bind accepts only a view
 * whose tag names this layout.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.td.muticalendar.R;
import com.td.muticalendar.binding.view.ViewAdapter;
import com.td.muticalendar.ui.vm.PictureViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Binds activity_picture_detail: one large image with the PictureViewModel's image URL and click
 * command. Dirty bits: 1 a new view model, 2 a full rebind.
 */
public class ActivityPictureDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to the
     * full-rebind bit, so the first pass binds everything.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private PictureViewModel mViewModel;

    public ActivityPictureDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields are registered, so nothing on the view model is watched and
        // onFieldChange never has work to do.
        super(bindingComponent, root, 0);
        // Collects the two tagged views of the layout: index 0 is the root and index 1 is the
        // image.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.ivPic = (ImageView) bindings[1];
        this.ivPic.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later lookup on the same view can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and true again after any
            // setViewModel or invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 8 is handled; any other id returns false, telling the caller this
        // layout has no such variable.
        if (8 != variableId) {
            return false;
        }
        setViewModel((PictureViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable PictureViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // OR keeps bits that are already pending, e.g. flags 2 from invalidateAll become 3
            // rather than being reset to 1.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public PictureViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits in one locked step, so a setViewModel during binding leaves a
        // new bit and a new rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BindingCommand viewModelOnPictureClickCommand = null;
        String viewModelMImageUrl = null;
        PictureViewModel viewModel = this.mViewModel;
        // Mask 3 covers both bits: after setViewModel alone the flags are 1, and 1 & 3 = 1, so
        // both the URL and the command are read again.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            viewModelOnPictureClickCommand = viewModel.onPictureClickCommand;
            // These are plain field reads, so later changes to these fields reach the view only
            // after another setViewModel or invalidateAll.
            viewModelMImageUrl = viewModel.mImageUrl;
        }
        // With a null view model the image and the click handler are still set, with null values.
        if ((dirtyFlags & 3) != 0) {
            ViewAdapter.setImageUri(this.ivPic, viewModelMImageUrl, 0);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivPic, viewModelOnPictureClickCommand, false);
        }
    }

    @NonNull
    public static ActivityPictureDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPictureDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPictureDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_picture_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPictureDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPictureDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_picture_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPictureDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPictureDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must name this layout; otherwise the exception message shows the tag
        // actually found.
        if ("layout/activity_picture_detail_0".equals(view.getTag())) {
            return new ActivityPictureDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
