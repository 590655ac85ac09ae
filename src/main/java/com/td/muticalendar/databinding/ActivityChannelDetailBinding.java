/*
 * Connects the channel detail layout to a ChannelDetailViewModel. The constructor pulls the root
 * layout, confirm button, web view and an embedded toolbar binding out of the inflated tree.
 * executeBindings later pushes the model's confirm command and the model itself into those views.
 * State lives in a bit set of dirty flags guarded by the instance lock: setViewModel and
 * invalidateAll raise bits and ask for a rebind, and executeBindings reads and clears them in one
 * step before touching views. The nested toolbar binding is invalidated, queried and flushed along
 * with this one.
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
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.ChannelDetailViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityChannelDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView btnSure;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final WebView wbActivityOrNews;
    private long mDirtyFlags;
    @Nullable
    private ChannelDetailViewModel mViewModel;

    static {
        // Four binding slots in all; the custom toolbar include sits inside slot 0 (the root), and
        // its binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{2}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The web view has no binding expression, so it is found by its id and stored in slot 3
        // rather than located by a tag.
        sViewsWithIds.put(R.id.wb_activity_or_news, 3);
    }

    public ActivityChannelDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The 1 is the count of observed local fields; field 0 is the included toolbar, dispatched
        // in onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Every flag is set first, but invalidateAll at the end narrows this to 4, which still
        // passes the mask 6 test, so the first executeBindings wires everything.
        this.mDirtyFlags = -1L;
        this.btnSure = (TextView) bindings[1];
        // Clearing the tag after mapping leaves the button's tag free for other use.
        this.btnSure.setTag(null);
        this.includeToolbar = (CustomToolbarBinding) bindings[2];
        // Registering the include lets the toolbar's changes reach onFieldChange with local id 0.
        setContainedBinding(this.includeToolbar);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.wbActivityOrNews = (WebView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityChannelDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChannelDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityChannelDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_channel_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChannelDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChannelDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then routes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.activity_channel_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChannelDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChannelDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is set on the layout root; a view from any other layout, or one with no tag,
        // fails the equals test, and the RuntimeException below is thrown.
        if ("layout/activity_channel_detail_0".equals(view.getTag())) {
            return new ActivityChannelDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing replaces any pending bits with the full-refresh bit 4.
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

    /**
     * Only variable id 8 is accepted, as the view model; any other id returns false so the caller
     * knows it was ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 8:
                setViewModel((ChannelDetailViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable ChannelDetailViewModel ViewModel) {
        // The field is written outside the lock; only the flag bits are guarded.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ChannelDetailViewModel getViewModel() {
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
        // Only toolbar field id 0 marks bit 1; any other field id returns false and causes no
        // rebind.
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
            dirtyFlags = this.mDirtyFlags;
            // Taking and clearing the flags together means a change that arrives while views are
            // being updated sets fresh bits and triggers another pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        BindingCommand bindingCommand = null;
        ChannelDetailViewModel viewModel = this.mViewModel;
        // Mask 6 covers bit 2 (new view model) and bit 4 (full refresh). For example, flags of 1
        // from a toolbar change alone give 1 & 6 = 0, so the click handler is left untouched; a
        // null view model leaves bindingCommand null.
        if (!((dirtyFlags & 6) == 0 || viewModel == null)) {
            bindingCommand = viewModel.onSureClickCommand;
        }
        if ((dirtyFlags & 6) != 0) {
            ViewAdapter.onClickCommand(this.btnSure, bindingCommand, false);
            this.includeToolbar.setToolbar(viewModel);
        }
        // Runs the toolbar's own pending bindings after its model has been set above.
        executeBindingsOn(this.includeToolbar);
    }
}
