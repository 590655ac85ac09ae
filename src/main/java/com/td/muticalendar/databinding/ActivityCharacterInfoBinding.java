/*
 * Ties the character info layout to a CharacterInfoViewModel, whose only bound use is to be handed
 * to an embedded toolbar binding; the root coordinator layout and a web view are exposed as plain
 * references. Dirty bits kept under the instance lock decide when executeBindings passes the model
 * on: bit 1 comes from a toolbar change, bit 2 from setViewModel and bit 4 from invalidateAll.
 * Each rebind ends by flushing the toolbar binding.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.CharacterInfoViewModel;

public class ActivityCharacterInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final WebView webview;
    @Nullable
    private CharacterInfoViewModel mViewModel;
    private long mDirtyFlags;

    static {
        // Three slots: the root in 0, the toolbar include under the root in 1, and the web view,
        // found by id, in 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{1}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webview, 2);
    }

    public ActivityCharacterInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Passes 1 as the number of observed local fields, with the toolbar at local id 0.
        super(bindingComponent, root, 1);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Replaced by 4 once invalidateAll runs at the end of the constructor.
        this.mDirtyFlags = -1L;
        this.includeToolbar = (CustomToolbarBinding) bindings[1];
        // Without this registration, the toolbar's field changes would not reach onFieldChange
        // here.
        setContainedBinding(this.includeToolbar);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The root's binding tag is cleared after mapping; the web view is found by id, so it has
        // no tag to clear.
        this.rootLayout.setTag(null);
        this.webview = (WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityCharacterInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCharacterInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCharacterInfoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_character_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCharacterInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCharacterInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment; bind then checks the root tag and throws if
        // it does not match.
        return bind(inflater.inflate(R.layout.activity_character_info, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCharacterInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCharacterInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not equal this layout's root tag, including a null tag, fails
        // here.
        if ("layout/activity_character_info_0".equals(view.getTag())) {
            return new ActivityCharacterInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Resets to bit 4 alone, dropping any other pending bits since a full refresh covers
            // them.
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
        // The outer binding reports pending work if either it or the nested toolbar has some.
        if (this.includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // 8 is the only variable id this binding handles; others return false.
            case 8:
                setViewModel((CharacterInfoViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable CharacterInfoViewModel ViewModel) {
        // The model may be null, in which case executeBindings passes null on to the toolbar.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public CharacterInfoViewModel getViewModel() {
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
        // Toolbar field id 0 sets bit 1 and returns true so a rebind is requested; other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen under one lock so updates racing with the bind pass are
            // kept for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CharacterInfoViewModel viewModel = this.mViewModel;
        // Bit 1 alone (1 & 6 = 0) skips re-passing the model, while bits 2 or 4 pass it on; either
        // way the toolbar's own pending work still runs below.
        if ((dirtyFlags & 6) != 0) {
            this.includeToolbar.setToolbar(viewModel);
        }
        // Runs after setToolbar so the toolbar applies the model it was just given in this same
        // pass.
        executeBindingsOn(this.includeToolbar);
    }
}
