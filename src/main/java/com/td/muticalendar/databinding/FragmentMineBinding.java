/*
 * Connects the profile screen layout to a MineViewModel. It fills an image, an id, a balance and a
 * nickname text, and attaches one shared click command to twelve rows. An instance comes from
 * inflate or bind; setViewModel or setVariable with id 8 then stores the view model, sets a dirty
 * bit and requests a rebind. executeBindings reads and clears that mask under the lock on this
 * before copying values into the views. The included toolbar binding receives the same view model
 * and is rebound at the end of every pass, and its pending work counts toward hasPendingBindings.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.binding.view.ViewAdapter;
import com.td.muticalendar.entity.LoginBean;
import com.td.muticalendar.ui.vm.MineViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class FragmentMineBinding extends ViewDataBinding {
    /**
     * Describes the single toolbar include, which sits inside slot 1 and has its binding stored at
     * slot 18.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds only the ll_info view, which mapBindings places at slot 19.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final com.td.muticalendar.databinding.CustomToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final LinearLayout llAboutUs;
    @NonNull
    public final LinearLayout llContactInput;
    @NonNull
    public final LinearLayout llExclusiveDesign;
    @NonNull
    public final LinearLayout llExitApp;
    @NonNull
    public final LinearLayout llInfo;
    @NonNull
    public final LinearLayout llMoney;
    @NonNull
    public final LinearLayout llOrderAddress;
    @NonNull
    public final LinearLayout llOrderList;
    @NonNull
    public final LinearLayout llProtocol;
    @NonNull
    public final LinearLayout llShareApp;
    @NonNull
    public final LinearLayout llSuggest;
    @NonNull
    public final LinearLayout llTree;
    @NonNull
    public final LinearLayout llUpdatePassword;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final TextView tvId;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvNickname;
    /**
     * Bit mask of pending work: 1 marks a toolbar field change, 2 a new view model and 4 a full
     * invalidation; executeBindings reads and resets it under the lock on this.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private MineViewModel mViewModel;

    public FragmentMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Twenty slots: 0 to 17 hold tagged views, 18 the toolbar include and 19 the ll_info view
        // found by id; each cast below depends on these positions.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.includeToolbar = (CustomToolbarBinding) bindings[18];
        // Registers the toolbar so that its changes arrive in onFieldChange with local id 0.
        this.setContainedBinding(this.includeToolbar);
        this.ivPic = (ImageView) bindings[2];
        this.ivPic.setTag(null);
        this.llAboutUs = (LinearLayout) bindings[16];
        this.llAboutUs.setTag(null);
        this.llContactInput = (LinearLayout) bindings[7];
        this.llContactInput.setTag(null);
        this.llExclusiveDesign = (LinearLayout) bindings[12];
        this.llExclusiveDesign.setTag(null);
        this.llExitApp = (LinearLayout) bindings[17];
        this.llExitApp.setTag(null);
        // This view is found by id rather than by a binding tag, so there is no tag to clear.
        this.llInfo = (LinearLayout) bindings[19];
        this.llMoney = (LinearLayout) bindings[10];
        this.llMoney.setTag(null);
        this.llOrderAddress = (LinearLayout) bindings[9];
        this.llOrderAddress.setTag(null);
        this.llOrderList = (LinearLayout) bindings[8];
        this.llOrderList.setTag(null);
        this.llProtocol = (LinearLayout) bindings[14];
        this.llProtocol.setTag(null);
        this.llShareApp = (LinearLayout) bindings[15];
        this.llShareApp.setTag(null);
        this.llSuggest = (LinearLayout) bindings[13];
        this.llSuggest.setTag(null);
        this.llTree = (LinearLayout) bindings[6];
        this.llTree.setTag(null);
        this.llUpdatePassword = (LinearLayout) bindings[11];
        this.llUpdatePassword.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvId = (TextView) bindings[4];
        this.tvId.setTag(null);
        this.tvMoney = (TextView) bindings[5];
        this.tvMoney.setTag(null);
        this.tvNickname = (TextView) bindings[3];
        this.tvNickname.setTag(null);
        this.setRootTag(root);
        // Schedules the first full bind so every text, image and click row is set once before any
        // setter runs.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask with 4, which falls inside mask 6, so the next executeBindings
            // refreshes every view.
            this.mDirtyFlags = 4L;
        }

        this.includeToolbar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // The toolbar's pending work counts even when this layout's mask is 0.
        return this.includeToolbar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8 is the only variable id accepted; any other id returns false and leaves the view model
        // unchanged.
        if (8 == variableId) {
            this.setViewModel((MineViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 makes the next pass reread the login bean, id, balance, image URL and command.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public MineViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeIncludeToolbar((CustomToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeToolbar(CustomToolbarBinding IncludeToolbar, int fieldId) {
        // Only toolbar field id 0 sets bit 1, and bit 1 is outside mask 6, so it leads only to the
        // toolbar pass at the end.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and clearing the mask together lets a setter that runs mid-pass mark work
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        LoginBean viewModelLoginBean = null;
        String viewModelMMoney = null;
        String viewModelLoginBeanNickname = null;
        String viewModelMId = null;
        BindingCommand viewModelOnMineClickCommand = null;
        MineViewModel viewModel = this.mViewModel;
        String viewModelMImageUrl = null;
        // Example: after setViewModel the mask is 2, and 2 & 6 = 2, so the values are read. After
        // only a toolbar field change the mask is 1, and 1 & 6 = 0, so just the toolbar pass runs.
        if ((6L & dirtyFlags) != 0L) {

            // With a null view model every value stays null, so the texts are set to null and each
            // row gets a null command.
            if (viewModel != null) {
                viewModelLoginBean = viewModel.loginBean;
                viewModelMMoney = viewModel.mMoney;
                viewModelMId = viewModel.mId;
                viewModelOnMineClickCommand = viewModel.onMineClickCommand;
                viewModelMImageUrl = viewModel.mImageUrl;
            }


            // The nickname is read only through a non-null loginBean; a null loginBean leaves it
            // null, while the id, balance and image come straight from the view model's fields.
            if (viewModelLoginBean != null) {
                viewModelLoginBeanNickname = viewModelLoginBean.getNickname();
            }
        }

        if ((6L & dirtyFlags) != 0L) {
            // The toolbar gets the view model even when it is null.
            this.includeToolbar.setToolbar(viewModel);
            // The image URL is passed to the project's ViewAdapter as is, including null.
            ViewAdapter.setImageUri(this.ivPic, viewModelMImageUrl);
            // All twelve rows below receive the same command object, and the false argument is
            // passed unchanged.
            ViewAdapter.onClickCommand(this.llAboutUs, viewModelOnMineClickCommand, false);
            ViewAdapter.onClickCommand(this.llContactInput, viewModelOnMineClickCommand, false);
            ViewAdapter.onClickCommand(this.llExclusiveDesign, viewModelOnMineClickCommand, false);
            ViewAdapter.onClickCommand(this.llExitApp, viewModelOnMineClickCommand, false);
            ViewAdapter.onClickCommand(this.llMoney, viewModelOnMineClickCommand, false);
            ViewAdapter.onClickCommand(this.llOrderAddress, viewModelOnMineClickCommand, false);
            ViewAdapter.onClickCommand(this.llOrderList, viewModelOnMineClickCommand, false);
            ViewAdapter.onClickCommand(this.llProtocol, viewModelOnMineClickCommand, false);
            ViewAdapter.onClickCommand(this.llShareApp, viewModelOnMineClickCommand, false);
            ViewAdapter.onClickCommand(this.llSuggest, viewModelOnMineClickCommand, false);
            ViewAdapter.onClickCommand(this.llTree, viewModelOnMineClickCommand, false);
            ViewAdapter.onClickCommand(this.llUpdatePassword, viewModelOnMineClickCommand, false);
            // tvId shows mId, tvMoney shows mMoney and tvNickname shows the login bean's nickname;
            // none of them falls back to another value on null.
            this.tvId.setText(viewModelMId);
            this.tvMoney.setText(viewModelMMoney);
            this.tvNickname.setText(viewModelLoginBeanNickname);
        }

        // Runs the toolbar's pending bindings after it received the view model above.
        this.executeBindingsOn(this.includeToolbar);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMineBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.fragment_mine, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this layout's tag is accepted; any other view, including
        // one with no tag, throws.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentMineBinding(bindingComponent, view);
        }
    }

    static {
        // Twenty matches the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, new String[]{"custom_toolbar"}, new int[]{18}, new int[]{R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_info, 19);
    }
}
