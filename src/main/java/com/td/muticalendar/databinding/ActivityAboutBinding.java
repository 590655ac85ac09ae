/*
 * Connects the about screen layout to an AboutViewModel. The constructor maps the inflated view
 * tree into fields. setViewModel records the model and schedules a rebind. executeBindings then
 * writes the model's vName into one text view, attaches its clear-cache click command to the
 * other, and hands the model to the included toolbar binding. Pending work is kept as bits in
 * mDirtyFlags under the instance lock: invalidateAll, setViewModel and the toolbar change callback
 * set them, and executeBindings takes them all in one step. The static inflate and bind factories
 * all end in the constructor, either through DataBindingUtil or through bind's tag check.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.AboutViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityAboutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Bit set of pending work: 1 means the included toolbar reported a change, 2 means a view
     * model was set, and 4 means everything must be rebound. The constructor's -1 is replaced by 4
     * as soon as it calls invalidateAll.
     */
    private long mDirtyFlags;
    private AboutViewModel mViewModel;

    public ActivityAboutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot; slot 0 is the included toolbar, dispatched in
        // onFieldChange.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Fills a 4-entry array from the tree: slots 0 to 2 are the root and the two text views,
        // and slot 3 holds the binding of the included custom_toolbar layout declared in the
        // static block.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.includeToolbar = (CustomToolbarBinding) bindings[3];
        setContainedBinding(this.includeToolbar);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 4 alone already selects every binding in
            // executeBindings. The included toolbar is invalidated too, so both rebind on the
            // scheduled pass.
            this.mDirtyFlags = 4;
        }
        this.includeToolbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here, because executeBindings
        // also runs that binding.
        if (this.includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 8 is the only variable this binding accepts; any other id returns false so the
            // caller can tell it was ignored, and a value of the wrong type fails the cast.
            case 8:
                setViewModel((AboutViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AboutViewModel ViewModel) {
        // Only the flag update is under the lock. There is no equality check, so setting the same
        // model again still marks bit 2 and causes a rebind.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public AboutViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeToolbar(CustomToolbarBinding IncludeToolbar, int fieldId) {
        // Only field id 0 from the toolbar marks bit 1; other ids return false and leave the flags
        // untouched.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a change arriving during the
            // bind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BindingCommand bindingCommand = null;
        String vName = null;
        AboutViewModel viewModel = this.mViewModel;
        // Mask 6 covers bits 2 and 4. Example: after setViewModel alone the flags are 2, and 2 & 6
        // = 2, so the command and name are read. After only a toolbar change the flags are 1, and
        // 1 & 6 = 0, so only the toolbar's own bindings run below.
        if (!((dirtyFlags & 6) == 0 || viewModel == null)) {
            bindingCommand = viewModel.onClearCacheClickCommand;
            vName = viewModel.vName;
        }
        // With a null view model the views are still written: the toolbar gets null, the text gets
        // null and the click command is null.
        if ((dirtyFlags & 6) != 0) {
            this.includeToolbar.setToolbar(viewModel);
            TextViewBindingAdapter.setText(this.mboundView1, vName);
            ViewAdapter.onClickCommand(this.mboundView2, bindingCommand, false);
        }
        // Runs regardless of the flags, so the toolbar's own pending changes are always applied.
        executeBindingsOn(this.includeToolbar);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAboutBinding) DataBindingUtil.inflate(inflater, R.layout.activity_about, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_about, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged as this layout is accepted; any other view, including one with no
        // tag, makes this throw.
        if ("layout/activity_about_0".equals(view.getTag())) {
            return new ActivityAboutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slot 0, the root layout, includes custom_toolbar, whose binding goes into slot 3 of the
        // array built in the constructor. No views are located by id alone, so sViewsWithIds stays
        // null.
        IncludedLayouts includedLayouts = new IncludedLayouts(4);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{3}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = null;
    }
}
