/*
 * Binds the scheme-list layout to a SchemeListViewModel, one way only. The model's search, today
 * and create commands become click handlers on the search icon and the two buttons, and the model
 * itself is passed to the included toolbar. mDirtyFlags records a new model, a toolbar change or a
 * full invalidation, and executeBindings consumes those bits under the lock. The search text field
 * and the list are exposed as fields with nothing bound to them here.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.SchemeListViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivitySchemelistBinding extends ViewDataBinding {
    /**
     * Seven slots: 0–3 are views whose tags are cleared after capture, 4 is the toolbar included
     * under root index 0, and 5–6 are the text field and list found by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final ImageButton fabCreate;
    @NonNull
    public final ImageButton fabToday;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final RecyclerView listSchedule;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @Nullable
    private SchemeListViewModel mViewModel;
    /**
     * Guarded by synchronized(this). It starts with all bits set, then the constructor's
     * invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    
    static {
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar"},
            new int[] {4},
            new int[] {R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_content, 5);
        sViewsWithIds.put(R.id.list_schedule, 6);
    }
    
    public ActivitySchemelistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The single local field reserved here is the toolbar child, handled as case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.etContent = (EditText) bindings[5];
        this.fabCreate = (ImageButton) bindings[2];
        this.fabCreate.setTag(null);
        this.fabToday = (ImageButton) bindings[3];
        this.fabToday.setTag(null);
        this.includeToolbar = (CustomToolbarBinding) bindings[4];
        setContainedBinding(this.includeToolbar);
        this.ivSearch = (ImageView) bindings[1];
        this.ivSearch.setTag(null);
        this.listSchedule = (RecyclerView) bindings[6];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the click commands are attached even before any model
        // is set, as nulls.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: a full invalidation discards other pending bits, and
                // 0x4 alone passes the 0x6 test in executeBindings.
                mDirtyFlags = 0x4L;
        }
        // The toolbar child keeps its own flags and is invalidated separately.
        includeToolbar.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Pending when any bit is set here or the toolbar child still has work; the child is
        // checked outside the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only variable id 8 and returns false for any other id; a wrong-typed non-null
        // value throws ClassCastException.
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((SchemeListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setViewModel(@Nullable SchemeListViewModel ViewModel) {
        // The model is stored before bit 0x2 is raised, so the scheduled pass reads the new
        // reference; null clears all three commands on that pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public SchemeListViewModel getViewModel() {
        return mViewModel;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the toolbar child (local field 0) with fieldId 0 sets bit 0x1 and returns true;
        // everything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(CustomToolbarBinding IncludeToolbar, int fieldId) {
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
        // Snapshot and clear in one locked step, so changes made during the pass mark fresh bits
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.onSearchCommand
        BindingCommand viewModelOnSearchCommand = null;
        // viewModel
        SchemeListViewModel viewModel = mViewModel;
        // viewModel.onTodayCommand
        BindingCommand viewModelOnTodayCommand = null;
        // viewModel.onCreateCommand
        BindingCommand viewModelOnCreateCommand = null;

        // Both a new model (0x2) and a full invalidation (0x4) pass this mask; a toolbar-only
        // change (0x1) skips both blocks and leaves the child to executeBindingsOn.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onSearchCommand
                    viewModelOnSearchCommand = viewModel.onSearchCommand;
                    // read viewModel.onTodayCommand
                    viewModelOnTodayCommand = viewModel.onTodayCommand;
                    // read viewModel.onCreateCommand
                    viewModelOnCreateCommand = viewModel.onCreateCommand;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.fabCreate, viewModelOnCreateCommand, false);
            ViewAdapter.onClickCommand(this.fabToday, viewModelOnTodayCommand, false);
            // The toolbar receives the whole view model, null included.
            this.includeToolbar.setToolbar(viewModel);
            ViewAdapter.onClickCommand(this.ivSearch, viewModelOnSearchCommand, false);
        }
        // Runs the toolbar child's pending bindings after setToolbar above, so it binds the
        // current model in this pass.
        executeBindingsOn(includeToolbar);
    }
    @NonNull
    public static ActivitySchemelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySchemelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySchemelistBinding)DataBindingUtil.<ActivitySchemelistBinding>inflate(inflater, R.layout.activity_schemelist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySchemelistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySchemelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_schemelist, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySchemelistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySchemelistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_schemelist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySchemelistBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): include_toolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
        flag mapping end*/
}
