/*
 * Binds the lock screen's layout to a CommonViewModel and to a nested toolbar binding, and exposes
 * the time, date, message and tip text views and the SildingFinishLayout root as plain fields.
 * Only the toolbar receives data here; the text views are never written by this class.
 * setViewModel and toolbar change events set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, hands the view model to the toolbar when bit 1 or 2
 * is set, and then runs the toolbar's pending bindings.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.muticalendar.R;

public class ActivityLockBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are six indexed views: the root at 0 and the included toolbar at 1. The time,
        // date, message and tip views take slots 2 to 5 by resource id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar"},
            new int[] {1},
            new int[] {com.td.muticalendar.R.layout.custom_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put maps a resource id to its slot; the constructor casts bindings[2] through
        // bindings[5] back to these views.
        sViewsWithIds.put(com.td.muticalendar.R.id.lock_time, 2);
        sViewsWithIds.put(com.td.muticalendar.R.id.lock_date, 3);
        sViewsWithIds.put(com.td.muticalendar.R.id.lock_message, 4);
        sViewsWithIds.put(com.td.muticalendar.R.id.lock_tip, 5);
    }
    @NonNull
    public final android.widget.TextView lockDate;
    @NonNull
    public final android.widget.TextView lockMessage;
    @NonNull
    public final com.td.muticalendar.ui.widget.SildingFinishLayout lockRoot;
    @NonNull
    public final android.widget.TextView lockTime;
    @NonNull
    public final com.td.muticalendar.ui.widget.CustomTextView lockTip;
    @Nullable
    private com.td.muticalendar.ui.vm.CommonViewModel mViewModel;

    public ActivityLockBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 counts observed local fields; only slot 0, the toolbar, is handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.lockDate = (android.widget.TextView) bindings[3];
        this.lockMessage = (android.widget.TextView) bindings[4];
        this.lockRoot = (com.td.muticalendar.ui.widget.SildingFinishLayout) bindings[0];
        // Clears the layout tag that bind matched against, once the root has been recognised.
        this.lockRoot.setTag(null);
        this.lockTime = (android.widget.TextView) bindings[2];
        this.lockTip = (com.td.muticalendar.ui.widget.CustomTextView) bindings[5];
        this.includeToolbar = (com.td.muticalendar.databinding.CustomToolbarBinding) bindings[1];
        setContainedBinding(this.includeToolbar);
        setRootTag(root);
        // Sets bit 2 so the first pass gives the toolbar the view model, which is still null at
        // this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending bits are replaced by bit 2. That
                // bit alone passes the 0x6 test in executeBindings, and the toolbar is invalidated
                // on the next line.
                mDirtyFlags = 0x4L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts too, so this reports true while either binding has
        // dirty bits.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the view model; a value of another type fails at the cast, and other
        // ids return false.
        if (8 == variableId) {
            setViewModel((com.td.muticalendar.ui.vm.CommonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.td.muticalendar.ui.vm.CommonViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 marks a new view model. notifyPropertyChanged(8) then tells listeners, and the
            // rebind is scheduled rather than run here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public com.td.muticalendar.ui.vm.CommonViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.td.muticalendar.databinding.CustomToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.td.muticalendar.databinding.CustomToolbarBinding IncludeToolbar, int fieldId) {
        // Field id 0 sets bit 0; any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing while locked means updates arriving mid-bind set new bits for the next
            // pass.
            mDirtyFlags = 0;
        }
        com.td.muticalendar.ui.vm.CommonViewModel viewModel = mViewModel;
        // A new model leaves 0x2, and 0x2 & 0x6 = 2, so the toolbar is updated; the initial 0x4
        // also passes. A toolbar-only 0x1 gives 0 and skips it.
        if ((dirtyFlags & 0x6L) != 0) {
            this.includeToolbar.setToolbar(viewModel);
        }
        // Always runs, so toolbar changes are flushed even when the step above skipped setToolbar.
        executeBindingsOn(includeToolbar);
    }

    @NonNull
    public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLockBinding) DataBindingUtil.inflate(inflater, R.layout.activity_lock, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root's layout tag.
        return bind(inflater.inflate(R.layout.activity_lock, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLockBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLockBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; otherwise a RuntimeException is thrown.
        if (!"layout/activity_lock_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLockBinding(bindingComponent, view);
    }

    /**
     * All bits stay set until the constructor's invalidateAll resets the field to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    @Nullable
    public final com.td.muticalendar.databinding.CustomToolbarBinding includeToolbar;
}
