/*
 * Binds the user-info screen's views to a UserInfoViewModel. The constructor captures the view
 * tree and the included toolbar binding. setViewModel and invalidateAll raise bits in mDirtyFlags
 * and request a rebind. executeBindings later reads the model's login bean, image URL and commands
 * and pushes them into the text fields, header image, sex radio group and click targets. The same
 * view model is handed to the included CustomToolbarBinding, whose pending work is flushed at the
 * end of every pass, and bind rejects any root view not tagged for this layout.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.entity.LoginBean;
import com.td.muticalendar.ui.vm.UserInfoViewModel;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityUserInfoBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sized for all 17 binding slots; the custom_toolbar include sits inside the view at slot 0
    // and its binding is stored in slot 11.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar"},
            new int[] {11},
            new int[] {R.layout.custom_toolbar});
    // Views that carry an id but no binding expression, mapped to slots 12 to 16, where the
    // constructor reads them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nsv, 12);
    sViewsWithIds.put(R.id.rb_man, 13);
    sViewsWithIds.put(R.id.rb_woman, 14);
    sViewsWithIds.put(R.id.tv_ho, 15);
    sViewsWithIds.put(R.id.fl_hobby, 16);
  }
  // views
  @NonNull
  public final TextView btnChange;
  @NonNull
  public final EditText etHobby;
  @NonNull
  public final EditText etJobContent;
  @NonNull
  public final EditText etLocation;
  @NonNull
  public final EditText etNickname;
  @NonNull
  public final EditText etVocation;
  @NonNull
  public final TagFlowLayout flHobby;
  @Nullable
  public final CustomToolbarBinding includeToolbar;
  @NonNull
  public final ImageView ivHead;
  @NonNull
  public final NestedScrollView nsv;
  @NonNull
  public final RadioButton rbMan;
  @NonNull
  public final RadioButton rbWoman;
  @NonNull
  public final RadioGroup rgSex;
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final TextView tvAccount;
  @NonNull
  public final TextView tvBirth;
  @NonNull
  public final TextView tvHo;
  // variables
  @Nullable
  private UserInfoViewModel mViewModel;
  // dirty flags: 0x1 toolbar include changed, 0x2 view model set, 0x4 invalidate all
  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * Slot 0 is the toolbar include; a notification from any other slot reports no change.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
    }
    return false;
  }

  @Nullable
  public UserInfoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Replaces all dirty bits with 0x4 instead of adding to them, and invalidates the include first
   * so the requested pass, which ends by flushing the include, redraws it too.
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
   * Only field id 0 marks bit 0x1 and returns true to ask for a rebind. Bit 0x1 alone rebinds none
   * of this layout's own views, because executeBindings tests mask 0x6, but it keeps
   * hasPendingBindings true until the next pass.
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
   * Null is accepted and makes the next pass clear every bound text, image and command. Listeners
   * hear of the change under variable id 8, the id setVariable routes here, and the rebind is
   * requested, not run now.
   */
  public void setViewModel(@Nullable UserInfoViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  /**
   * True while any bit is set here, including the all-ones start value, or while the include still
   * has work pending.
   */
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
    // Flags are copied and cleared under the lock, so a bit raised by another thread during this
    // pass survives for the next one.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    LoginBean viewModelLoginBean = null;
    String viewModelLoginBeanJobcontent = null;
    BindingCommand viewModelOnBirthClickCommand = null;
    String viewModelLoginBeanDatebirth = null;
    BindingCommand viewModelOnCheckChangedCommand = null;
    String viewModelLoginBeanNickname = null;
    String viewModelLoginBeanLocation = null;
    String viewModelLoginBeanVocation = null;
    String viewModelLoginBeanPhone = null;
    String viewModelLoginBeanHobbyRemark = null;
    BindingCommand viewModelOnSureClickCommand = null;
    UserInfoViewModel viewModel = mViewModel;
    String viewModelMImageUrl = null;

    // Mask 0x6 covers a new view model (0x2) and a full invalidate (0x4). For example, flags 0x2
    // give 0x2 & 0x6 = 2 and everything is rebound, while flags 0x1 give 0 and only the include is
    // flushed.
    if ((dirtyFlags & 0x6L) != 0) {
      if (viewModel != null) {
        viewModelLoginBean = viewModel.loginBean;
        viewModelOnBirthClickCommand = viewModel.onBirthClickCommand;
        viewModelOnCheckChangedCommand = viewModel.onCheckChangedCommand;
        viewModelOnSureClickCommand = viewModel.onSureClickCommand;
        viewModelMImageUrl = viewModel.mImageUrl;
      }
      // With no model or no login bean every string stays null, so the fields below get null text
      // instead of keeping old values.
      if (viewModelLoginBean != null) {
        viewModelLoginBeanJobcontent = viewModelLoginBean.getJobcontent();
        viewModelLoginBeanDatebirth = viewModelLoginBean.getDatebirth();
        viewModelLoginBeanNickname = viewModelLoginBean.getNickname();
        viewModelLoginBeanLocation = viewModelLoginBean.getLocation();
        viewModelLoginBeanVocation = viewModelLoginBean.getVocation();
        viewModelLoginBeanPhone = viewModelLoginBean.getPhone();
        viewModelLoginBeanHobbyRemark = viewModelLoginBean.getHobby_remark();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ViewAdapter.onClickCommand(this.btnChange, viewModelOnSureClickCommand, false);
      TextViewBindingAdapter.setText(this.etHobby, viewModelLoginBeanHobbyRemark);
      TextViewBindingAdapter.setText(this.etJobContent, viewModelLoginBeanJobcontent);
      TextViewBindingAdapter.setText(this.etLocation, viewModelLoginBeanLocation);
      this.etNickname.setText(viewModelLoginBeanNickname);
      TextViewBindingAdapter.setText(this.etVocation, viewModelLoginBeanVocation);
      // The screen's view model is passed on as the toolbar's model, so its toolbar title shows in
      // the included toolbar.
      this.includeToolbar.setToolbar(viewModel);
      com.td.muticalendar.binding.view.ViewAdapter.setImageUri(this.ivHead, viewModelMImageUrl);
      me.goldze.mvvmhabit.binding.viewadapter.radiogroup.ViewAdapter.onCheckedChangedCommand(this.rgSex,
          viewModelOnCheckChangedCommand);
      this.tvAccount.setText(viewModelLoginBeanPhone);
      TextViewBindingAdapter.setText(this.tvBirth, viewModelLoginBeanDatebirth);
      ViewAdapter.onClickCommand(this.tvBirth, viewModelOnBirthClickCommand, false);
    }
    // Runs after this layout's own views so the toolbar model set above takes effect in the same
    // pass.
    executeBindingsOn(includeToolbar);
  }

  /**
   * Passes 1 as the count of locally observed fields, the toolbar include. Views found through
   * binding tags have that tag cleared once captured, while the id-only views and the include do
   * not. It ends by invalidating, so the first pass binds everything even before a view model is
   * set.
   */
  public ActivityUserInfoBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
    this.btnChange = (TextView) bindings[10];
    this.btnChange.setTag(null);
    this.etHobby = (EditText) bindings[9];
    this.etHobby.setTag(null);
    this.etJobContent = (EditText) bindings[7];
    this.etJobContent.setTag(null);
    this.etLocation = (EditText) bindings[8];
    this.etLocation.setTag(null);
    this.etNickname = (EditText) bindings[3];
    this.etNickname.setTag(null);
    this.etVocation = (EditText) bindings[6];
    this.etVocation.setTag(null);
    this.flHobby = (TagFlowLayout) bindings[16];
    this.includeToolbar = (CustomToolbarBinding) bindings[11];
    setContainedBinding(this.includeToolbar);
    this.ivHead = (ImageView) bindings[1];
    this.ivHead.setTag(null);
    this.nsv = (NestedScrollView) bindings[12];
    this.rbMan = (RadioButton) bindings[13];
    this.rbWoman = (RadioButton) bindings[14];
    this.rgSex = (RadioGroup) bindings[4];
    this.rgSex.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvAccount = (TextView) bindings[2];
    this.tvAccount.setTag(null);
    this.tvBirth = (TextView) bindings[5];
    this.tvBirth.setTag(null);
    this.tvHo = (TextView) bindings[15];
    setRootTag(root);
    invalidateAll();
  }
  /**
   * Returns false for any id but 8 so a caller can tell the variable is not part of this layout; a
   * value of the wrong type fails the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (8 == variableId) {
      setViewModel((UserInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and without attaching, then goes through bind, so the tag check
   * applies.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.activity_user_info, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityUserInfoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_user_info, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * The root must carry this layout's tag, or a RuntimeException naming the tag found, or null, is
   * thrown before any field is read.
   */
  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    if (!"layout/activity_user_info_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityUserInfoBinding(bindingComponent, view);
  }
}
