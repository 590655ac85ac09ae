/*
 * Binds the contact screen layout to a ContactInputViewModel: it maps the inflated views, embeds
 * the custom toolbar binding, and pushes the view model's list, item binding, adapter and refresh
 * command into the RecyclerView and TwinklingRefreshLayout. Setters, field-change callbacks and
 * invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings then reads and
 * clears those bits and refreshes only the views whose bits are set. The static inflate and bind
 * helpers are the entry points, and bind rejects any view whose root tag is not this layout's.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.td.muticalendar.R;
import com.td.muticalendar.ui.twinklingrefreshlayout.ViewAdapter;
import com.td.muticalendar.ui.vm.ContactInputViewModel;
import com.td.muticalendar.ui.vm.ContactViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActivityContactBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final RecyclerView mboundView3;
    @NonNull
    public final TwinklingRefreshLayout trfLayout;
    @NonNull
    public final TextView tvNullList;
    @Nullable
    private ContactInputViewModel mViewModel;
    /**
     * Bit 1 marks a toolbar binding change, 2 an observable list change, 4 a new view model, and 8
     * a full invalidation.
     */
    private long mDirtyFlags;

    public ActivityContactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 2 reserves the local field ids that onFieldChange dispatches on: 0 for the
        // toolbar and 1 for the view model's list.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        // The six slots follow the layout's bound views; sIncludes places the toolbar in slot 4
        // and sViewsWithIds places the empty-list text in slot 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.includeToolbar = (CustomToolbarBinding) bindings[4];
        this.setContainedBinding(this.includeToolbar);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView3 = (RecyclerView) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.trfLayout = (TwinklingRefreshLayout) bindings[2];
        this.trfLayout.setTag((Object) null);
        // This view is found by its id rather than by a binding tag, so its tag is left untouched.
        this.tvNullList = (TextView) bindings[5];
        this.setRootTag(root);
        // This overwrites the -1 set above with just the full-invalidation bit 8.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        // The included toolbar keeps its own flags, so it must be invalidated separately.
        this.includeToolbar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included toolbar counts as pending for this binding too.
        if (this.includeToolbar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        switch (variableId) {
            case 8:
                // Variable id 8 is the only one accepted; any other id returns false so the caller
                // knows it was not applied.
                this.setViewModel((ContactInputViewModel) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable ContactInputViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 4 selects both the adapter block (mask 14) and the toolbar and refresh block
            // (mask 12) in executeBindings.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ContactInputViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;

        switch (localFieldId) {
            case 0:
                changed = this.onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
                break;
            case 1:
                changed = this.onChangeViewModelObservableList((ObservableList) object, fieldId);
        }

        return changed;
    }

    private boolean onChangeIncludeToolbar(CustomToolbarBinding includeToolbar, int fieldId) {
        // Only field id 0 (the whole object) marks the toolbar dirty; other ids are ignored and
        // reported as unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelObservableList(ObservableList<ContactViewModel> observableList, int fieldId) {
        // Field id 0 covers any change to the list's contents; only bit 2 is set, so only the
        // adapter is rebound.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes that arrive while
            // binding runs set fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ItemBinding<ContactViewModel> viewModelItemBinding = null;
        BindingRecyclerViewAdapter<ContactViewModel> viewModelAdapter = null;
        BindingCommand viewModelOnRefreshCommand = null;
        ObservableList<ContactViewModel> viewModelObservableList = null;
        ContactInputViewModel viewModel = this.mViewModel;
        // Example: after a list change the flags are 2, and 14 & 2 is nonzero, so the adapter is
        // refreshed; 12 & 2 is zero, so the toolbar and refresh command are skipped.
        if ((14L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                viewModelItemBinding = viewModel.itemBinding;
                viewModelAdapter = viewModel.adapter;
                viewModelObservableList = viewModel.observableList;
            }

            // This moves the listener for local id 1 onto the current list; with a null view model
            // it is passed null and no list stays observed.
            this.updateRegistration(1, viewModelObservableList);
        }

        if ((12L & dirtyFlags) != 0L && viewModel != null) {
            viewModelOnRefreshCommand = viewModel.onRefreshCommand;
        }

        // With a null view model the toolbar receives null and the refresh command is null.
        if ((12L & dirtyFlags) != 0L) {
            this.includeToolbar.setToolbar(viewModel);
            // The load-more command is always null, so only refresh is wired to the layout.
            ViewAdapter.onRefreshAndLoadMoreCommand(this.trfLayout, viewModelOnRefreshCommand, null);
        }

        if ((8L & dirtyFlags) != 0L) {
            // The layout manager is set only on a full invalidation (bit 8), not on each new view
            // model or list change.
            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView3, LayoutManagers.linear());
        }

        if ((14L & dirtyFlags) != 0L) {
            BindingRecyclerViewAdapters.setAdapter(this.mboundView3, viewModelItemBinding, viewModelObservableList, viewModelAdapter, null, null);
        }

        // This runs unconditionally on every pass, so the embedded toolbar applies its own pending
        // changes whenever this binding executes.
        this.executeBindingsOn(this.includeToolbar);
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityContactBinding) DataBindingUtil.inflate(inflater, R.layout.activity_contact, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_contact, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContactBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag is written into the layout; any view that does not carry it fails here with
        // a RuntimeException rather than being bound.
        if (!"layout/activity_contact_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityContactBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new IncludedLayouts(6);
        // The toolbar layout is included inside the view at index 1 and its binding is stored in
        // slot 4.
        sIncludes.setIncludes(1, new String[]{"custom_toolbar"}, new int[]{4}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_null_list, 5);
    }
}
