/*
 * Holds typed references to the scan screen's views: a camera preview surface, title-bar images,
 * mask images around a crop area, a scan line and two help texts. No ScanCodeViewModel value is
 * written to any view, so the dirty mask only records that the first bind is pending, and
 * executeBindings only clears it. setViewModel stores the model for getViewModel and sets no dirty
 * bit.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.ScanCodeViewModel;

public class ActivityScanCodeBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView bottomMask;
    @NonNull
    public final RelativeLayout captureContainter;
    @NonNull
    public final RelativeLayout captureCropLayout;
    @NonNull
    public final SurfaceView capturePreview;
    @NonNull
    public final ImageView captureScanLine;
    @NonNull
    public final TextView imageView1;
    @NonNull
    public final TextView imageView2;
    @NonNull
    public final ImageView leftMask;
    @NonNull
    public final LinearLayout llScanHelp;
    /**
     * Starts at -1 in the constructor, is set to 2 by invalidateAll and returns to 0 after
     * executeBindings.
     */
    private long mDirtyFlags;
    @Nullable
    private ScanCodeViewModel mViewModel;
    @NonNull
    public final ImageView rightMask;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final ImageView topBack;
    @NonNull
    public final ImageView topMask;
    @NonNull
    public final ImageView topOpenpicture;

    public ActivityScanCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Fills 14 slots: the root at 0 by its tag, and the other 13 views at slots 1 to 13 by id
        // through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bottomMask = (ImageView) bindings[8];
        this.captureContainter = (RelativeLayout) bindings[0];
        // Only the root is looked up by tag, so only its tag is cleared; views found by id keep
        // theirs.
        this.captureContainter.setTag(null);
        this.captureCropLayout = (RelativeLayout) bindings[6];
        this.capturePreview = (SurfaceView) bindings[1];
        this.captureScanLine = (ImageView) bindings[7];
        this.imageView1 = (TextView) bindings[12];
        this.imageView2 = (TextView) bindings[13];
        this.leftMask = (ImageView) bindings[9];
        this.llScanHelp = (LinearLayout) bindings[11];
        this.rightMask = (ImageView) bindings[10];
        this.rlTitle = (RelativeLayout) bindings[2];
        this.topBack = (ImageView) bindings[5];
        this.topMask = (ImageView) bindings[3];
        this.topOpenpicture = (ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    static {
        // There are no included layouts, so mapBindings receives null for includes.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.capture_preview, 1);
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.top_mask, 3);
        sViewsWithIds.put(R.id.top_openpicture, 4);
        sViewsWithIds.put(R.id.top_back, 5);
        sViewsWithIds.put(R.id.capture_crop_layout, 6);
        sViewsWithIds.put(R.id.capture_scan_line, 7);
        sViewsWithIds.put(R.id.bottom_mask, 8);
        sViewsWithIds.put(R.id.left_mask, 9);
        sViewsWithIds.put(R.id.right_mask, 10);
        sViewsWithIds.put(R.id.ll_scan_help, 11);
        sViewsWithIds.put(R.id.imageView1, 12);
        sViewsWithIds.put(R.id.imageView2, 13);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit this binding uses, and it means a full bind is pending.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            // With no included bindings, only the local mask decides the answer.
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 8; any other id is ignored and reported as false.
        if (8 == variableId) {
            setViewModel((ScanCodeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ScanCodeViewModel ViewModel) {
        // Only stores the reference; no dirty bit, notification or rebind follows.
        this.mViewModel = ViewModel;
    }

    @Nullable
    public ScanCodeViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change can mark this binding dirty.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the mask under the lock is the whole bind; after it, hasPendingBindings
            // returns false.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_scan_code and builds the binding, attaching the result
        // to root when attachToRoot is true.
        return (ActivityScanCodeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_scan_code, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the result through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_scan_code, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityScanCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityScanCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/activity_scan_code_0; any other or missing tag throws
        // a RuntimeException that reports the tag found.
        if ("layout/activity_scan_code_0".equals(view.getTag())) {
            return new ActivityScanCodeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
