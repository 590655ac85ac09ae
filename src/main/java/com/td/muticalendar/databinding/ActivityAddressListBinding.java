/*
 * Connects the address list screen to an AddressListViewModel: the model is passed to the included
 * toolbar binding, and its create-address click command is attached to tvCreateGroup. The
 * RecyclerView listAddress is only exposed as a field and nothing is bound to it here. The
 * constructor maps views into fields and marks everything dirty. setViewModel and the toolbar
 * change callback set bits in mDirtyFlags under the instance lock, and executeBindings takes and
 * clears them in one step before applying them. The static inflate and bind factories all reach
 * the constructor.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.AddressListViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityAddressListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final RecyclerView listAddress;
    @NonNull
    private final CoordinatorLayout mboundView1;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView tvCreateGroup;
    /**
     * Bits: 1 means the toolbar changed, 2 a view model was set, and 4 a full rebind was
     * requested. The constructor's -1 is replaced by 4 through invalidateAll.
     */
    private long mDirtyFlags;
    private AddressListViewModel mViewModel;

    public ActivityAddressListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed-field slot, slot 0, for the included toolbar as dispatched in
        // onFieldChange.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Five slots: 0 is the root frame, 1 the coordinator, 2 the create-group text view, 3 the
        // included toolbar binding and 4 the list found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.includeToolbar = (CustomToolbarBinding) bindings[3];
        setContainedBinding(this.includeToolbar);
        // Located by id through sViewsWithIds; executeBindings never writes to it, so its tag is
        // left alone.
        this.listAddress = (RecyclerView) bindings[4];
        this.mboundView1 = (CoordinatorLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCreateGroup = (TextView) bindings[2];
        this.tvCreateGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone selects every binding in executeBindings, and the toolbar is invalidated
            // as well so both rebind together.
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
        if (this.includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 8 is accepted and cast to this model type; any other id returns false and
            // changes nothing.
            case 8:
                setViewModel((AddressListViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AddressListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // There is no equality check, so setting the same model again still marks bit 2 and
            // rebinds.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public AddressListViewModel getViewModel() {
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
        // Only field id 0 from the toolbar marks bit 1; other ids return false.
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
        BindingCommand bindingCommand = null;
        synchronized (this) {
            // Copying and clearing in one locked step keeps any change made during the bind for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AddressListViewModel viewModel = this.mViewModel;
        // Mask 6 covers bits 2 and 4. A toolbar-only change gives flags 1, and 1 & 6 = 0, so this
        // block is skipped. A null model leaves the command null.
        if (!((dirtyFlags & 6) == 0 || viewModel == null)) {
            bindingCommand = viewModel.onCreateAddressClickCommand;
        }
        if ((dirtyFlags & 6) != 0) {
            this.includeToolbar.setToolbar(viewModel);
            // When the model is null, null is still passed to the toolbar and as the click command
            // rather than being skipped.
            ViewAdapter.onClickCommand(this.tvCreateGroup, bindingCommand, false);
        }
        // Always runs, so the toolbar's own pending bits are applied.
        executeBindingsOn(this.includeToolbar);
    }

    @NonNull
    public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAddressListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_address_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_address_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddressListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddressListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged as this layout is accepted; any other view, including an untagged
        // one, throws.
        if ("layout/activity_address_list_0".equals(view.getTag())) {
            return new ActivityAddressListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slot 1, the CoordinatorLayout, includes custom_toolbar into slot 3, and list_address is
        // mapped by id into slot 4, which gives the 5 slots passed to mapBindings.
        IncludedLayouts includedLayouts = new IncludedLayouts(5);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"custom_toolbar"}, new int[]{3}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_address, 4);
    }
}
