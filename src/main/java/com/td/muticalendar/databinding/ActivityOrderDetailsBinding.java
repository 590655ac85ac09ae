/*
 * Connects the activity_order_details layout to an OrderDetailsViewModel. Construction maps the
 * inflated view tree into typed fields. setViewModel or invalidateAll then marks bits in
 * mDirtyFlags and requests a rebind, and executeBindings later reads the view model's order bean,
 * address bean, total, count and send command and pushes them into the text views, image and send
 * view. The address, consignee and phone views also write edits back into the view model's address
 * bean through inverse listeners. An included custom_toolbar binding receives the same view model
 * and is rebound at the end of every pass. Its pending state counts toward this binding's, and all
 * reads and writes of mDirtyFlags happen under the binding's own lock.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.binding.view.ViewAdapter;
import com.td.muticalendar.entity.AddressBean;
import com.td.muticalendar.entity.OrderBean;
import com.td.muticalendar.ui.vm.OrderDetailsViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ActivityOrderDetailsBinding extends ViewDataBinding {
    /**
     * Describes the single include: the view in slot 1 holds a custom_toolbar layout whose binding
     * lands in slot 12 of the 16-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry no binding tag and are found by id alone, placed in slots 13 to 15.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llPrice;
    @NonNull
    public final LinearLayout llSelectAddress;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final TextView sendOrderView;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvConsignee;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvOrderName;
    @NonNull
    public final TextView tvOrderPrice;
    @NonNull
    public final TextView tvOrderProject;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvPrice;
    /**
     * Stays null until setViewModel runs; the binding pass and the inverse listeners both check
     * for null before reading it.
     */
    @Nullable
    private OrderDetailsViewModel mViewModel;
    /**
     * Created once in the constructor and attached to their text views only during a full-rebind
     * pass (bit 0x4).
     */
    private InverseBindingListener tvAddressTextChanged;
    private InverseBindingListener tvConsigneeTextChanged;
    private InverseBindingListener tvPhoneTextChanged;
    /**
     * Bits of pending work: 0x1 means the toolbar include changed, 0x2 means the view model was
     * replaced, and 0x4 means a full rebind was requested. executeBindings clears all of them at
     * its start.
     */
    private long mDirtyFlags;

    static {
        // The slot count of 16 must match the count passed to mapBindings in the constructor,
        // because slots up to 15 are read there.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, new String[]{"custom_toolbar"}, new int[]{12}, new int[]{R.layout.custom_toolbar});
        (sViewsWithIds = new SparseIntArray()).put(R.id.ll_content, 13);
        ActivityOrderDetailsBinding.sViewsWithIds.put(R.id.ll_price, 14);
        ActivityOrderDetailsBinding.sViewsWithIds.put(R.id.ll_select_address, 15);
    }

    public ActivityOrderDetailsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        // Two-way bindings: edited text is written back to the view model's address bean
        this.tvAddressTextChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the current text. If either the view model or its address bean is null,
                // the edit is dropped rather than stored. The consignee and phone listeners below
                // follow the same rule.
                final String tvAddressTextString = TextViewBindingAdapter.getTextString(ActivityOrderDetailsBinding.this.tvAddress);
                final OrderDetailsViewModel mViewModel = ActivityOrderDetailsBinding.this.mViewModel;
                if (mViewModel != null) {
                    final AddressBean mAddressBean = mViewModel.mAddressBean;
                    if (mAddressBean != null) {
                        mAddressBean.setAddress(tvAddressTextString);
                    }
                }
            }
        };
        this.tvConsigneeTextChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String tvConsigneeTextString = TextViewBindingAdapter.getTextString(ActivityOrderDetailsBinding.this.tvConsignee);
                final OrderDetailsViewModel mViewModel = ActivityOrderDetailsBinding.this.mViewModel;
                if (mViewModel != null) {
                    final AddressBean mAddressBean = mViewModel.mAddressBean;
                    if (mAddressBean != null) {
                        mAddressBean.setConsignee(tvConsigneeTextString);
                    }
                }
            }
        };
        this.tvPhoneTextChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String tvPhoneTextString = TextViewBindingAdapter.getTextString(ActivityOrderDetailsBinding.this.tvPhone);
                final OrderDetailsViewModel mViewModel = ActivityOrderDetailsBinding.this.mViewModel;
                if (mViewModel != null) {
                    final AddressBean mAddressBean = mViewModel.mAddressBean;
                    if (mAddressBean != null) {
                        mAddressBean.setPhone(tvPhoneTextString);
                    }
                }
            }
        };
        // Every bit is set so that nothing reads as clean until invalidateAll below narrows the
        // flags to the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Walks the root tree once and fills the 16-slot array by tag and by the id table; each
        // index read below must match that layout.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, ActivityOrderDetailsBinding.sIncludes, ActivityOrderDetailsBinding.sViewsWithIds);
        this.includeToolbar = (CustomToolbarBinding) mapBindings[12];
        // Registers the include so that its changes reach onFieldChange as field 0.
        this.setContainedBinding(this.includeToolbar);
        this.ivPic = (ImageView) mapBindings[2];
        // Clearing the tag removes the binding marker from each bound view once it has been
        // mapped.
        this.ivPic.setTag((Object) null);
        this.llContent = (LinearLayout) mapBindings[13];
        this.llPrice = (LinearLayout) mapBindings[14];
        this.llSelectAddress = (LinearLayout) mapBindings[15];
        this.coordinatorLayout = (CoordinatorLayout) mapBindings[1];
        this.coordinatorLayout.setTag((Object) null);
        this.sendOrderView = (TextView) mapBindings[11];
        this.sendOrderView.setTag((Object) null);
        this.rootLayout = (FrameLayout) mapBindings[0];
        this.rootLayout.setTag((Object) null);
        this.tvAddress = (TextView) mapBindings[9];
        this.tvAddress.setTag((Object) null);
        this.tvConsignee = (TextView) mapBindings[7];
        this.tvConsignee.setTag((Object) null);
        this.tvCount = (TextView) mapBindings[6];
        this.tvCount.setTag((Object) null);
        this.tvOrderName = (TextView) mapBindings[3];
        this.tvOrderName.setTag((Object) null);
        this.tvOrderPrice = (TextView) mapBindings[10];
        this.tvOrderPrice.setTag((Object) null);
        this.tvOrderProject = (TextView) mapBindings[4];
        this.tvOrderProject.setTag((Object) null);
        this.tvPhone = (TextView) mapBindings[8];
        this.tvPhone.setTag((Object) null);
        this.tvPrice = (TextView) mapBindings[5];
        this.tvPrice.setTag((Object) null);
        this.setRootTag(root);
        // Schedules the first full bind, which is also the pass that installs the text watchers.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityOrderDetailsBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailsBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent, then lets bind check the root's tag.
        return bind(layoutInflater.inflate(R.layout.activity_order_details, (ViewGroup) null, false), dataBindingComponent);
    }

    @NonNull
    public static ActivityOrderDetailsBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailsBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        return (ActivityOrderDetailsBinding) DataBindingUtil.<ViewDataBinding>inflate(layoutInflater, R.layout.activity_order_details, viewGroup, b, dataBindingComponent);
    }

    @NonNull
    public static ActivityOrderDetailsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root tagged for this layout is accepted; a view from another layout, or one with
        // no tag, throws.
        if ("layout/activity_order_details_0".equals(view.getTag())) {
            return new ActivityOrderDetailsBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Field id 0 from the included toolbar sets bit 0x1, and returning true lets the base class
     * schedule a rebind. Any other id is ignored.
     */
    private boolean onChangeIncludeToolbar(final CustomToolbarBinding customToolbarBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Nullable
    public OrderDetailsViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because a full rebind covers everything bits 0x1 and 0x2
            // would.
            this.mDirtyFlags = 4L;
        }
        this.includeToolbar.invalidateAll();
        this.requestRebind();
    }

    public void setViewModel(@Nullable final OrderDetailsViewModel mViewModel) {
        // The model is stored before the flag is raised, so the pass that requestRebind schedules
        // sees the new model. Id 8 is the same id that setVariable accepts.
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long mDirtyFlags;
        // Snapshots and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AddressBean mAddressBean = null;
        int typePrice = 0;
        String priceText = null;
        String allPrice = null;
        String countText = null;
        int count = 0;
        String address = null;
        String consignee = null;
        BindingCommand onSendOrderClickCommand = null;
        String type = null;
        OrderBean mOrderBean = null;
        String name = null;
        String phone = null;
        String typeImage = null;
        final OrderDetailsViewModel mViewModel = this.mViewModel;
        // On bit 0x2 or 0x4, recomputes every displayed value from the view model. With a null
        // view model the strings stay null and both numbers stay 0.
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            if (mViewModel != null) {
                mAddressBean = mViewModel.mAddressBean;
                allPrice = mViewModel.mAllPrice;
                count = mViewModel.mCount;
                onSendOrderClickCommand = mViewModel.onSendOrderClickCommand;
                mOrderBean = mViewModel.mOrderBean;
            }
            if (mAddressBean != null) {
                address = mAddressBean.getAddress();
                consignee = mAddressBean.getConsignee();
                phone = mAddressBean.getPhone();
            }
            // count is 0 when there is no view model, so the count text then becomes the multiply
            // string followed by "0".
            final String countString = String.valueOf(count);
            if (mOrderBean != null) {
                typePrice = mOrderBean.getType_price();
                type = mOrderBean.getType();
                name = mOrderBean.getName();
                typeImage = mOrderBean.getType_image();
            }
            // Example: a count of 3 gives the R.string.multiply text followed by "3".
            countText = new StringBuilder()
                    .append(this.tvCount.getResources().getString(R.string.multiply)).append(countString)
                    .toString();
            final String typePriceString = String.valueOf(typePrice);
            // Example: a typePrice of 25 gives "25" followed by the R.string.fu_money text. With
            // no order bean the result is "0" followed by that text.
            priceText = new StringBuilder()
                    .append(typePriceString)
                    .append(this.tvPrice.getResources().getString(R.string.fu_money)).toString();
        }
        if ((0x6L & mDirtyFlags) != 0x0L) {
            this.includeToolbar.setToolbar(mViewModel);
            // typeImage is null when the order bean is absent; the 0 is passed to the adapter
            // unchanged.
            ViewAdapter.setImageUri(this.ivPic, typeImage, 0);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.sendOrderView, onSendOrderClickCommand, false);
            TextViewBindingAdapter.setText(this.tvAddress, address);
            TextViewBindingAdapter.setText(this.tvConsignee, consignee);
            TextViewBindingAdapter.setText(this.tvCount, countText);
            TextViewBindingAdapter.setText(this.tvOrderName, name);
            TextViewBindingAdapter.setText(this.tvOrderPrice, allPrice);
            TextViewBindingAdapter.setText(this.tvOrderProject, type);
            TextViewBindingAdapter.setText(this.tvPhone, phone);
            TextViewBindingAdapter.setText(this.tvPrice, priceText);
        }
        // Only a full rebind attaches the watchers, so replacing the view model does not reattach
        // them. The listeners read mViewModel when the text changes, so they still write into
        // whichever model is current.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            TextViewBindingAdapter.setTextWatcher(this.tvAddress, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.tvAddressTextChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvConsignee, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.tvConsigneeTextChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.tvPhoneTextChanged);
        }
        // Runs on every pass, so the toolbar's own pending changes are applied even when this
        // binding only had bit 0x1 set.
        this.executeBindingsOn(this.includeToolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reports work pending if either this binding or the included toolbar has any queued.
        return this.includeToolbar.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeIncludeToolbar((CustomToolbarBinding)o, n2);
            }
        }
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Id 8 is the view model variable; any other id is reported as not handled.
        if (8 == n) {
            this.setViewModel((OrderDetailsViewModel)o);
            return true;
        }
        return false;
    }
}
