/*
 * Binds one row of the item_list_activity_group layout to an ActivityInfoModel: the row's
 * LinearLayout gets the model's click command, and its TextView gets the title of the model's
 * GroupBean entity. Nothing is observed, so the row refreshes only after setViewModel or
 * invalidateAll sets a dirty bit and requests a rebind. executeBindings then reads the model once
 * and pushes both values. Instances come from the static inflate and bind methods, and bind checks
 * the root view's layout tag first.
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
import com.td.muticalendar.entity.GroupBean;
import com.td.muticalendar.ui.vm.ActivityInfoModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ItemListActivityGroupBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout llGroup;
    @NonNull
    private final TextView mboundView1;
    /**
     * Bit 1 means a new view model was set and bit 2 means a full rebind. Both fall under mask 3,
     * so either one causes the same work.
     */
    private long mDirtyFlags;
    @Nullable
    private ActivityInfoModel mViewModel;

    static {
        IncludedLayouts includedLayouts = null;
        SparseIntArray sparseIntArray = null;
        sIncludes = includedLayouts;
        sViewsWithIds = sparseIntArray;
    }

    public ItemListActivityGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Index 0 is the row root (llGroup) and index 1 is the title TextView; both are found by
        // tag, and their tags are cleared afterwards.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.llGroup = (LinearLayout) bindings[0];
        this.llGroup.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id other than 8 returns false and leaves the model untouched.
        if (8 != variableId) {
            return false;
        }
        setViewModel((ActivityInfoModel) variable);
        return true;
    }

    public void setViewModel(@Nullable ActivityInfoModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ActivityInfoModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notice can ever mark this binding dirty.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        BindingCommand viewModelItemClick = null;
        GroupBean viewModelEntity = null;
        String viewModelEntityTitle = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ActivityInfoModel viewModel = this.mViewModel;
        // Example: after setViewModel the flags are 1, and 3 & 1 is nonzero, so the click command
        // and the entity title are read fresh.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelItemClick = viewModel.itemClick;
                viewModelEntity = viewModel.entity;
            }
            // The entity title is read only through the entity. A null model or a null entity
            // leaves both the command and the title null, and those nulls are still pushed to the
            // views below.
            if (viewModelEntity != null) {
                // The title is copied once per rebind. A later change inside the entity is not
                // seen until the next setViewModel or invalidateAll.
                viewModelEntityTitle = viewModelEntity.getTitle();
            }
        }
        if ((3 & dirtyFlags) != 0) {
            // The click command goes on the whole row, not just the text, so a tap anywhere on the
            // row triggers it.
            ViewAdapter.onClickCommand(this.llGroup, viewModelItemClick, false);
            TextViewBindingAdapter.setText(this.mboundView1, viewModelEntityTitle);
        }
    }

    @NonNull
    public static ItemListActivityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListActivityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemListActivityGroupBinding) DataBindingUtil.inflate(inflater, R.layout.item_list_activity_group, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemListActivityGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListActivityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_list_activity_group, null, false), bindingComponent);
    }

    @NonNull
    public static ItemListActivityGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListActivityGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout tag can be bound; any other view makes bind throw.
        if ("layout/item_list_activity_group_0".equals(view.getTag())) {
            return new ItemListActivityGroupBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
