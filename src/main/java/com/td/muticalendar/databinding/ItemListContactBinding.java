/*
 * Binds a contact row, made of a root layout, three text views and a check box, to a
 * ContactViewModel. setViewModel, or setVariable with id 8, stores the model, sets dirty bit 1 and
 * requests a rebind. invalidateAll does the same with bit 2. executeBindings then reads the
 * model's bean and switch command once, writes the name, phone and birth texts, and hooks the
 * command to the check box. Changes inside the model or bean are not observed, so they appear only
 * after the model is set again or the binding is invalidated.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.entity.ContactBean;
import com.td.muticalendar.ui.vm.ContactViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.checkbox.ViewAdapter;

public class ItemListContactBinding extends ViewDataBinding {
    /**
     * No included layouts and no id-only views, so all five views are found by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final CheckBox cbCheck;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    /**
     * Bit 1 means a new view model and bit 2 a full invalidation. The initial -1 has every bit
     * set, so the first pass always covers mask 3.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private ContactViewModel mViewModel;

    public ItemListContactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Index order follows the layout's binding tags: 0 is the root, 1 to 3 are the texts, 4 is
        // the check box. Each view's tag is cleared after it is taken.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cbCheck = (CheckBox) bindings[4];
        this.cbCheck.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBirthday = (TextView) bindings[3];
        this.tvBirthday.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvPhone = (TextView) bindings[2];
        this.tvPhone.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with bit 2, which is enough because executeBindings treats bits 1
     * and 2 the same.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll call until executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        boolean pending = false;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                pending = true;
            }
        }
        return pending;
    }

    /**
     * Id 8 is the only variable this layout has. A value of the wrong type throws
     * ClassCastException, and any other id returns false without touching the binding.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((ContactViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the flag, so the scheduled pass reads the new model. A null
     * model blanks all three texts and passes a null command.
     */
    public void setViewModel(@Nullable ContactViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ContactViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * No observed fields were registered (0 in the constructor), so nothing here can mark the
     * binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        BindingCommand viewModelSwitchOnClickCommand = null;
        String viewModelBeanPhone = null;
        String viewModelBeanName = null;
        ContactBean viewModelBean = null;
        String viewModelBeanBirth = null;
        // Taking and clearing the flags inside the lock means a setter racing with this pass sets
        // a new bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ContactViewModel viewModel = this.mViewModel;
        // A null model leaves the bean null as well, so the three strings stay null and the views
        // show empty text.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelSwitchOnClickCommand = viewModel.switchOnClickCommand;
                viewModelBean = viewModel.bean;
            }
            if (viewModelBean != null) {
                viewModelBeanPhone = viewModelBean.getPhone();
                viewModelBeanName = viewModelBean.getName();
                viewModelBeanBirth = viewModelBean.getBirth();
            }
        }
        if ((3 & dirtyFlags) != 0) {
            // Only the checked-change command is bound. The checked state is never set from the
            // model, so the check box keeps whatever state the view already has.
            ViewAdapter.setCheckedChanged(this.cbCheck, viewModelSwitchOnClickCommand);
            TextViewBindingAdapter.setText(this.tvBirthday, viewModelBeanBirth);
            TextViewBindingAdapter.setText(this.tvName, viewModelBeanName);
            TextViewBindingAdapter.setText(this.tvPhone, viewModelBeanPhone);
        }
    }

    @NonNull
    public static ItemListContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component to DataBindingUtil, which inflates
        // item_list_contact and attaches to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemListContactBinding) DataBindingUtil.inflate(inflater, R.layout.item_list_contact, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemListContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then routes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.item_list_contact, null, false), bindingComponent);
    }

    @NonNull
    public static ItemListContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListContactBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any view whose tag is not this layout's root tag, null
        // included, so a view from another layout cannot be bound here.
        if ("layout/item_list_contact_0".equals(view.getTag())) {
            return new ItemListContactBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
