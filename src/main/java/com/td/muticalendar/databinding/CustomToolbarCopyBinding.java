/*
 * Binds a toolbar layout, an AppBarLayout root with a BaseToolBar child, to a ToolbarViewModel.
 * setToolbar and invalidateAll mark dirty bits and request a rebind. executeBindings then clears
 * the bits and passes the view model's title to the toolbar's center text. The title is read as a
 * plain field, so it is not observed between passes. Static inflate and bind methods create the
 * binding after checking the root view's layout tag.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.ToolbarViewModel;
import com.td.muticalendar.ui.widget.BaseToolBar;

/**
 * Binds the custom_toolbar_copy layout, a copy of custom_toolbar: the toolbar title from
 * ToolbarViewModel becomes the center text of baseToolBar.
 */
public class CustomToolbarCopyBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  public final BaseToolBar baseToolBar;
  @NonNull
  private final AppBarLayout mboundView0;
  // variables
  @Nullable
  private ToolbarViewModel mToolbar;
  // dirty flags: 0x1 toolbar set, 0x2 invalidate all
  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered, because the constructor passes 0 to super, so there is never a
    // field change to handle.
    return false;
  }

  @Nullable
  public ToolbarViewModel getToolbar() {
    return mToolbar;
  }

  public void setToolbar(@Nullable ToolbarViewModel toolbar) {
    this.mToolbar = toolbar;
    synchronized(this) {
        // OR keeps a pending invalidate: flags 0x2 become 0x3, and the next pass still rebinds.
        mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of this binding that variable 7 changed.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x2L;
        }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Reading and clearing together under the lock means a setToolbar during the pass leaves a
        // new bit for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String toolbarToolbarTitle = null;
    ToolbarViewModel toolbar = mToolbar;
    // 0x3 matches either the toolbar bit or the invalidate bit; a null toolbar leaves the title
    // null.
    if ((dirtyFlags & 0x3L) != 0 && toolbar != null) {
      toolbarToolbarTitle = toolbar.toolbarTitle;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Runs even when toolbar is null, so clearing the view model sets the center text to null.
      this.baseToolBar.setCenterText(toolbarToolbarTitle);
    }
  }

  public CustomToolbarCopyBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.baseToolBar = (BaseToolBar) bindings[1];
    this.baseToolBar.setTag(null);
    this.mboundView0 = (AppBarLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 7 is handled; other ids return false.
    if (7 == variableId) {
      setToolbar((ToolbarViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @NonNull
  public static CustomToolbarCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CustomToolbarCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root is inflated without layout params from a parent.
    return bind(inflater.inflate(R.layout.custom_toolbar_copy, null, false), bindingComponent);
  }
  @NonNull
  public static CustomToolbarCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CustomToolbarCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (CustomToolbarCopyBinding) DataBindingUtil.inflate(inflater, R.layout.custom_toolbar_copy, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CustomToolbarCopyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CustomToolbarCopyBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // A missing or different tag throws before any binding is built.
    if (!"layout/custom_toolbar_copy_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CustomToolbarCopyBinding(bindingComponent, view);
  }
}
