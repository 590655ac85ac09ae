/*
 * Binds a list row that shows an entity name next to a download icon. It maps five views from the
 * layout, holds a RingDetailViewModel, and on rebind sets the name text from the model's ListBean
 * and attaches the model's click command to the icon. The progress bar and progress text are only
 * located and exposed as public fields; executeBindings writes neither. Dirty bits set by
 * setViewModel and invalidateAll decide when executeBindings pushes values. The static inflate and
 * bind methods construct the binding after checking the root tag.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.binding.view.ViewAdapter;
import com.td.muticalendar.entity.ListBean;
import com.td.muticalendar.ui.vm.RingDetailViewModel;
import com.td.muticalendar.ui.widget.ProgressView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ItemListRingBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivDownload;
    @NonNull
    public final ProgressView progressDownload;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bit 1 means a new view model and bit 2 a full invalidation. The value -1 keeps every bit
     * pending until invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private RingDetailViewModel mViewModel;

    static {
        // Places the progress view at index 3 and the progress text at index 4 of the mapped
        // array.
        sViewsWithIds.put(R.id.progress_download, 3);
        sViewsWithIds.put(R.id.tv_progress, 4);
    }

    public ItemListRingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds five views: indexes 0 to 2 are found by their binding tags, and 3 and 4
        // through sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivDownload = (ImageView) bindings[2];
        this.ivDownload.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The two views found by id are stored without clearing their tags.
        this.progressDownload = (ProgressView) bindings[3];
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvProgress = (TextView) bindings[4];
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
        boolean variableSet = true;
        // Only id 8 is accepted; other ids return false and leave the model untouched.
        if (8 == variableId) {
            setViewModel((RingDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RingDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of this binding, then schedules executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public RingDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under one lock, so a bit set during this pass stays for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String entityName = null;
        BindingCommand ringClickCommand = null;
        ListBean entity = null;
        RingDetailViewModel viewModel = this.mViewModel;
        // Mask 3 covers both bits. For example, flags 1 after setViewModel give 1 & 3 = 1, so the
        // command and entity are read again.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                ringClickCommand = viewModel.onRingClickCommand;
                entity = viewModel.entity;
            }
            // A null model leaves entity null, and a null entity leaves the name null, so the name
            // view is given null text rather than keeping an old value.
            if (entity != null) {
                entityName = entity.getName();
            }
        }
        // Both views are written on every pass with a relevant bit set, even when the values are
        // null.
        if ((dirtyFlags & 3) != 0) {
            ViewAdapter.onClickCommand(this.ivDownload, ringClickCommand, false);
            TextViewBindingAdapter.setText(this.tvName, entityName);
        }
    }

    @NonNull
    public static ItemListRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemListRingBinding) DataBindingUtil.inflate(inflater, R.layout.item_list_ring, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemListRingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then checks the root through bind.
        return bind(inflater.inflate(R.layout.item_list_ring, null, false), bindingComponent);
    }

    @NonNull
    public static ItemListRingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListRingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, or none, throws.
        if ("layout/item_list_ring_0".equals(view.getTag())) {
            return new ItemListRingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
