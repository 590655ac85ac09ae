/*
 * Binds the file attach screen's layout to a FileAttachViewModel: its clear and add text views are
 * wired to the model's click commands, and the model is passed on to the included toolbar binding.
 * Setters and invalidation only set bits in mDirtyFlags under a lock and ask for a rebind. The
 * later executeBindings pass reads and clears the bits and updates the views they cover. Every
 * factory method ends in the constructor, which maps the view tree into four fixed slots.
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
import android.widget.TextView;

public class ActivityFileAttachBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Four slots: the custom toolbar layout is included inside slot 0 (the root) and its
        // binding lands in slot 3.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{3}, new int[]{com.td.muticalendar.R.layout.custom_toolbar});
        // No view here is found by id alone; every mapped view is tagged in the layout.
        viewsWithIds = null;
    }

    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    private final TextView clearTextView;
    @NonNull
    private final TextView addTextView;
    @NonNull
    public final CoordinatorLayout rootLayout;

    @Nullable
    private com.td.muticalendar.ui.vm.FileAttachViewModel mViewModel;
    /**
     * Bits: 0x1 toolbar change, 0x2 new view model, 0x4 full invalidation; the all-ones start
     * value is replaced by 0x4 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityFileAttachBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the included toolbar, reported as local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.includeToolbar = (CustomToolbarBinding) bindings[3];
        setContainedBinding(this.includeToolbar);
        this.clearTextView = (TextView) bindings[1];
        this.clearTextView.setTag(null);
        this.addTextView = (TextView) bindings[2];
        this.addTextView.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Makes the first pass run with bit 0x4 so both click commands are bound at once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, since 0x4 alone passes every check in executeBindings.
            mDirtyFlags = 0x4L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar also counts as pending here.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is handled; other ids return false.
        if (8 == variableId) {
            setViewModel((com.td.muticalendar.ui.vm.FileAttachViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null model is allowed; both text views then receive null commands on the next pass.
     */
    public void setViewModel(@Nullable com.td.muticalendar.ui.vm.FileAttachViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public com.td.muticalendar.ui.vm.FileAttachViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeToolbar(CustomToolbarBinding IncludeToolbar, int fieldId) {
        // Only field id 0 from the toolbar sets bit 0x1, which by itself refreshes no view in this
        // layout.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set during the pass schedule another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.td.muticalendar.ui.vm.FileAttachViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnAddClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnClearClickCommand = null;

        // 0x6 is 0x2 | 0x4; a toolbar-only change gives 0x1 & 0x6 = 0, so the commands are not
        // re-read.
        if ((dirtyFlags & 0x6L) != 0) {


            if (viewModel != null) {
                // read viewModel.onAddClickCommand
                viewModelOnAddClickCommand = viewModel.onAddClickCommand;
                // read viewModel.onClearClickCommand
                viewModelOnClearClickCommand = viewModel.onClearClickCommand;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The toolbar receives the view model even when it is null.
            this.includeToolbar.setToolbar(viewModel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.clearTextView, viewModelOnClearClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.addTextView, viewModelOnAddClickCommand, false);
        }
        // The toolbar's own pending bindings run on every pass.
        executeBindingsOn(includeToolbar);
    }

    @NonNull
    public static ActivityFileAttachBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFileAttachBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFileAttachBinding) DataBindingUtil.<ActivityFileAttachBinding>inflate(inflater, com.td.muticalendar.R.layout.activity_file_attach, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFileAttachBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFileAttachBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the root tag in bind.
        return bind(inflater.inflate(com.td.muticalendar.R.layout.activity_file_attach, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFileAttachBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFileAttachBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tag naming any other layout is rejected before the constructor casts the mapped
        // views.
        if (!"layout/activity_file_attach_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFileAttachBinding(bindingComponent, view);
    }
}
