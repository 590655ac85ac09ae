/*
 * Binds the VIP screen, whose only bound content is the included custom_toolbar layout.
 * setViewModel and invalidateAll raise bits in mDirtyFlags and request a rebind, and
 * executeBindings hands the VipViewModel to the toolbar binding and then flushes it. The include
 * is observed as local field 0, so its own change notifications also mark this binding dirty.
 * Instances come from inflate or bind, and bind rejects any root view not tagged for this layout.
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

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.VipViewModel;

public class ActivityVipBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Two binding slots: the root at 0, inside which the include is stored in slot 1. There are no
    // id-only views, so sViewsWithIds stays null.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar"},
            new int[] {1},
            new int[] {R.layout.custom_toolbar});
    sViewsWithIds = null;
  }
  // views
  @Nullable
  public final CustomToolbarBinding includeToolbar;
  @NonNull
  public final CoordinatorLayout rootLayout;
  // variables
  @Nullable
  private VipViewModel mViewModel;
  // dirty flags: 0x1 toolbar include changed, 0x2 view model set, 0x4 invalidate all
  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
    }
    return false;
  }

  @Nullable
  public VipViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Overwrites the flags with 0x4 and invalidates the include before requesting the rebind, so one
   * pass refreshes both.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x4L;
        }
    includeToolbar.invalidateAll();
    requestRebind();
  }

  /**
   * Field id 0 from the include sets bit 0x1 and asks for a rebind; any other id changes nothing.
   */
  private boolean onChangeIncludeToolbar(CustomToolbarBinding includeToolbar, int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
    }
    return false;
  }

  /**
   * Null is accepted and reaches the toolbar at the next pass. Listeners hear of it under variable
   * id 8, the id setVariable maps here.
   */
  public void setViewModel(@Nullable VipViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
  protected void executeBindings() {
    long dirtyFlags;
    // Taking and clearing the flags under the lock keeps any bit raised during the pass for the
    // following one.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    VipViewModel viewModel = mViewModel;
    // Only 0x2 or 0x4 reassigns the toolbar model; a bare 0x1 from the include skips this and just
    // flushes it below.
    if ((dirtyFlags & 0x6L) != 0) {
      this.includeToolbar.setToolbar(viewModel);
    }
    executeBindingsOn(includeToolbar);
  }

  /**
   * Passes 1 as the observed local field count and ends by invalidating, so the first pass runs
   * with every bit set.
   */
  public ActivityVipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.includeToolbar = (CustomToolbarBinding) bindings[1];
    setContainedBinding(this.includeToolbar);
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  /**
   * Only id 8 is accepted; false tells the caller the variable is not part of this layout.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (8 == variableId) {
      setViewModel((VipViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.activity_vip, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityVipBinding) DataBindingUtil.inflate(inflater, R.layout.activity_vip, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Throws if the root lacks this layout's tag, before any binding is built.
   */
  @NonNull
  public static ActivityVipBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    if (!"layout/activity_vip_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityVipBinding(bindingComponent, view);
  }
}
