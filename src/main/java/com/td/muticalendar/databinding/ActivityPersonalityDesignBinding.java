/*
 * Maps the personal-design layout's root, included toolbar, tab bar and fragment container, and
 * forwards a ToolbarViewModel to the toolbar. A setter or invalidateAll marks dirty bits and
 * requests a rebind. executeBindings takes and clears those bits under the object lock, passes the
 * view model to the toolbar when bit 2 or 4 is set, and then runs the toolbar's own pending
 * bindings. The tab bar and container are only exposed, with nothing bound to them.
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
import android.widget.LinearLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.ToolbarViewModel;

/**
 * Binds the personal-design layout: an included toolbar, the tab bar and the fragment container,
 * with the view model forwarded to the toolbar.
 */
public class ActivityPersonalityDesignBinding extends ViewDataBinding {
    /**
     * Four slots: 0 is the root, 1 the included toolbar, 2 the tab bar and 3 the container.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final CommonTabLayout tab;
    @NonNull
    public final FrameLayout container;
    @Nullable
    private ToolbarViewModel mViewModel;
    private long mDirtyFlags;

    static {
        // The include inside slot 0 (the root) puts the custom_toolbar layout into slot 1.
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{1}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab, 2);
        sViewsWithIds.put(R.id.container, 3);
    }

    public ActivityPersonalityDesignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The one observed field is the included toolbar, at local id 0.
        super(bindingComponent, root, 1);
        // Replaced by 4 when invalidateAll runs at the end of the constructor.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.includeToolbar = (CustomToolbarBinding) bindings[1];
        // Makes the toolbar a child binding of this one.
        setContainedBinding(this.includeToolbar);
        // The tab bar and container are found by id, so their tags are left alone. Only the root's
        // binding tag is cleared.
        this.tab = (CommonTabLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container = (FrameLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 replaces any pending bits, and 4 alone triggers the toolbar update in
            // executeBindings.
            this.mDirtyFlags = 4;
        }
        // The toolbar gets its own full rebind, which executeBindingsOn later carries out.
        this.includeToolbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The leading false has no effect; the toolbar's pending state decides the result.
        return false | this.includeToolbar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 8, the one notifyPropertyChanged uses here, is accepted. Other ids return false
        // and nothing changes.
        if (8 != variableId) {
            return false;
        }
        setViewModel((ToolbarViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable ToolbarViewModel ViewModel) {
        // A null model is kept as well and passed to the toolbar on the next bind.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ToolbarViewModel getViewModel() {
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
        // Field id 0 marks the toolbar dirty with bit 1. Any other id is ignored.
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
        // The bits are read and cleared in one locked step, so changes during this bind are kept
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ToolbarViewModel viewModel = this.mViewModel;
        // Mask 6 covers a new view model (bit 2) and a full bind (bit 4).
        if ((dirtyFlags & 6) != 0) {
            this.includeToolbar.setToolbar(viewModel);
        }
        // Runs on every pass, so a toolbar-only change (bit 1) still reaches the toolbar's own
        // bindings.
        executeBindingsOn(this.includeToolbar);
    }

    @NonNull
    public static ActivityPersonalityDesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonalityDesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds this binding for the inflated activity_personality_design layout.
        return (ActivityPersonalityDesignBinding) DataBindingUtil.inflate(inflater, R.layout.activity_personality_design, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPersonalityDesignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonalityDesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and then checked by bind.
        return bind(inflater.inflate(R.layout.activity_personality_design, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPersonalityDesignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonalityDesignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag belongs to another layout causes a RuntimeException.
        if ("layout/activity_personality_design_0".equals(view.getTag())) {
            return new ActivityPersonalityDesignBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
