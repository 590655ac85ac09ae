/*
 * Binds the scheme-edit layout to a SchemeEditViewModel. The constructor pulls 31 views out of the
 * inflated tree. A new view model, a toolbar change or a full invalidation each sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears those bits under the lock,
 * reads the model's commands and the incidentBean's title, content, file id and address, and
 * pushes them into click handlers and text views. Two inverse listeners run the other way, copying
 * text typed into the title and description fields back into incidentBean.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.entity.IncidentBean;
import com.td.muticalendar.ui.vm.SchemeEditViewModel;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivitySchemeEditBinding extends ViewDataBinding {
    /**
     * Describes the one included layout: the custom_toolbar binding sits under the root view
     * (index 0) and lands in slot 16 of the 31-entry bindings array, as set in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(31);
    /**
     * Maps ids of views that carry no binding expression to fixed slots 17–30 of the bindings
     * array; slots 0–15 are the views whose tags the constructor clears after capture.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView btnAgree;
    @NonNull
    public final TextView btnCreate;
    @NonNull
    public final TextView btnReject;
    @NonNull
    public final TagFlowLayout flowlayout;
    /**
     * Child binding for the included toolbar, registered as a contained binding; its changes reach
     * onFieldChange as local field 0.
     */
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final LinearLayout llChoose;
    @NonNull
    public final LinearLayout llSchemeAccessory;
    @NonNull
    public final LinearLayout llSchemeAddress;
    @NonNull
    public final LinearLayout llSchemeEndTime;
    @NonNull
    public final LinearLayout llSchemeHinttime;
    @NonNull
    public final LinearLayout llSchemeInvite;
    @NonNull
    public final LinearLayout llSchemeMoney;
    @NonNull
    public final LinearLayout llSchemeRepeat;
    @NonNull
    public final LinearLayout llSchemeRing;
    @NonNull
    public final LinearLayout llSchemeSign;
    @NonNull
    public final LinearLayout llSchemeStarttime;
    @NonNull
    public final LinearLayout llSchemeType;
    /**
     * Title and description are bound both ways (model to view in executeBindings, view to model
     * through the listeners below); tvFileId only displays the file id.
     */
    @NonNull
    private final EditText etTitle;
    @NonNull
    private final TextView tvFileId;
    @NonNull
    private final EditText etDescription;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvEndTime;
    @NonNull
    public final TextView tvHintRing;
    @NonNull
    public final TextView tvHintTime;
    @NonNull
    public final TextView tvHintType;
    @NonNull
    public final TextView tvInviteName;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvRepeat;
    @NonNull
    public final TextView tvSignType;
    @NonNull
    public final TextView tvStartTime;
    /**
     * Read by executeBindings and by both inverse listeners at each edit, so replacing it
     * redirects later edits to the new model; null leaves every command and text null on the next
     * pass.
     */
    @Nullable
    private SchemeEditViewModel mViewModel;
    /**
     * Invoked by the text watcher that executeBindings installs on etTitle, once per edit; when
     * the view model or its incidentBean is null the typed text is simply not stored.
     */
    private InverseBindingListener etTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited title back into viewModel.incidentBean
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etTitle);
            // viewModel.incidentBean
            IncidentBean viewModelIncidentBean = null;
            // viewModel
            SchemeEditViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.incidentBean != null
            boolean viewModelIncidentBeanJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelIncidentBean = viewModel.incidentBean;

                viewModelIncidentBeanJavaLangObjectNull = (viewModelIncidentBean) != (null);
                if (viewModelIncidentBeanJavaLangObjectNull) {

                    viewModelIncidentBean.setTitle(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same path as the title listener, but stores the description field's text through setContent,
     * the property executeBindings reads back with getContent.
     */
    private InverseBindingListener etDescriptionandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited content back into viewModel.incidentBean
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etDescription);
            // viewModel.incidentBean
            IncidentBean viewModelIncidentBean = null;
            // viewModel.incidentBean != null
            boolean viewModelIncidentBeanJavaLangObjectNull = false;
            // viewModel
            SchemeEditViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelIncidentBean = viewModel.incidentBean;

                viewModelIncidentBeanJavaLangObjectNull = (viewModelIncidentBean) != (null);
                if (viewModelIncidentBeanJavaLangObjectNull) {

                    viewModelIncidentBean.setContent(callbackArg_0);
                }
            }
        }
    };
    /**
     * Guarded by synchronized(this); the bits follow the flag mapping at the end of the class.
     * Starting at -1 sets every bit, though the constructor's invalidateAll narrows it to 0x4,
     * which still passes both the 0x6 and 0x4 tests in executeBindings.
     */
    private long mDirtyFlags = -1L;
    
    static {
        // Index 0 is the root layout that holds the include; the toolbar's binding is stored in
        // slot 16.
        sIncludes.setIncludes(0, 
            new String[] {"custom_toolbar"},
            new int[] {16},
            new int[] {R.layout.custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_start_time, 17);
        sViewsWithIds.put(R.id.tv_end_time, 18);
        sViewsWithIds.put(R.id.tv_hint_time, 19);
        sViewsWithIds.put(R.id.tv_repeat, 20);
        sViewsWithIds.put(R.id.tv_hint_ring, 21);
        sViewsWithIds.put(R.id.tv_hint_type, 22);
        sViewsWithIds.put(R.id.ll_scheme_address, 23);
        sViewsWithIds.put(R.id.tv_sign_type, 24);
        sViewsWithIds.put(R.id.tv_money, 25);
        sViewsWithIds.put(R.id.ll_scheme_accessory, 26);
        sViewsWithIds.put(R.id.ll_scheme_invite, 27);
        sViewsWithIds.put(R.id.tv_invite_name, 28);
        sViewsWithIds.put(R.id.flowlayout, 29);
        sViewsWithIds.put(R.id.ll_choose, 30);
    }
    
    /**
     * The 1 passed to super matches the single local field id, 0, that onFieldChange handles.
     */
    public ActivitySchemeEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree and fills all 31 slots: the tagged views and the include
        // in 0–16, the id-mapped views in 17–30.
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        // Views in slots 0–15 have their tags reset to null once captured; views in slots 17–30,
        // found by id, are left untouched.
        this.btnAgree = (TextView) bindings[14];
        this.btnAgree.setTag(null);
        this.btnCreate = (TextView) bindings[15];
        this.btnCreate.setTag(null);
        this.btnReject = (TextView) bindings[13];
        this.btnReject.setTag(null);
        this.flowlayout = (TagFlowLayout) bindings[29];
        this.includeToolbar = (CustomToolbarBinding) bindings[16];
        // Registers the toolbar as a contained child of this binding.
        setContainedBinding(this.includeToolbar);
        this.llChoose = (LinearLayout) bindings[30];
        this.llSchemeAccessory = (LinearLayout) bindings[26];
        this.llSchemeAddress = (LinearLayout) bindings[23];
        this.llSchemeEndTime = (LinearLayout) bindings[4];
        this.llSchemeEndTime.setTag(null);
        this.llSchemeHinttime = (LinearLayout) bindings[5];
        this.llSchemeHinttime.setTag(null);
        this.llSchemeInvite = (LinearLayout) bindings[27];
        this.llSchemeMoney = (LinearLayout) bindings[11];
        this.llSchemeMoney.setTag(null);
        this.llSchemeRepeat = (LinearLayout) bindings[6];
        this.llSchemeRepeat.setTag(null);
        this.llSchemeRing = (LinearLayout) bindings[7];
        this.llSchemeRing.setTag(null);
        this.llSchemeSign = (LinearLayout) bindings[10];
        this.llSchemeSign.setTag(null);
        this.llSchemeStarttime = (LinearLayout) bindings[3];
        this.llSchemeStarttime.setTag(null);
        this.llSchemeType = (LinearLayout) bindings[8];
        this.llSchemeType.setTag(null);
        this.etTitle = (EditText) bindings[1];
        this.etTitle.setTag(null);
        this.tvFileId = (TextView) bindings[12];
        this.tvFileId.setTag(null);
        this.etDescription = (EditText) bindings[2];
        this.etDescription.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAddress = (TextView) bindings[9];
        this.tvAddress.setTag(null);
        this.tvEndTime = (TextView) bindings[18];
        this.tvHintRing = (TextView) bindings[21];
        this.tvHintTime = (TextView) bindings[19];
        this.tvHintType = (TextView) bindings[22];
        this.tvInviteName = (TextView) bindings[28];
        this.tvMoney = (TextView) bindings[25];
        this.tvRepeat = (TextView) bindings[20];
        this.tvSignType = (TextView) bindings[24];
        this.tvStartTime = (TextView) bindings[17];
        // Stores this binding on the root view so later lookups on that view return it.
        setRootTag(root);
        // Schedules the first pass with flag 0x4, which is also the only pass that installs the
        // two text watchers.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: a full invalidation replaces any pending bits with
                // 0x4, which alone makes executeBindings redo every branch.
                mDirtyFlags = 0x4L;
        }
        // The toolbar binding keeps its own flags, so it has to be invalidated on its own.
        includeToolbar.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Reports work pending when any dirty bit is set here or the toolbar child still has
        // pending bindings; the child is checked outside the lock.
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
    
    /**
     * Only variable id 8 is accepted; any other id returns false and changes nothing. A non-null
     * value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((SchemeEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    /**
     * Stores the model before raising bit 0x2, so the pass that requestRebind schedules reads the
     * new reference. notifyPropertyChanged uses the same id 8 that setVariable accepts. Passing
     * null clears the click commands and the four texts on that pass.
     */
    public void setViewModel(@Nullable SchemeEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public SchemeEditViewModel getViewModel() {
        return mViewModel;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar child, is observed. For it only fieldId 0 sets bit 0x1
        // and returns true; any other combination reports no change.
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
        // Takes a snapshot of the flags and clears them in one locked step, so changes that arrive
        // during the pass set fresh bits for another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.onSignClickCommand
        BindingCommand viewModelOnSignClickCommand = null;
        // viewModel
        SchemeEditViewModel viewModel = mViewModel;
        // viewModel.incidentBean file_id
        String viewModelIncidentBeanFileId = null;
        // viewModel.incidentBean content
        String viewModelIncidentBeanContent = null;
        // viewModel.incidentBean title
        String viewModelIncidentBeanTitle = null;
        // viewModel.incidentBean address
        String viewModelIncidentBeanAddress = null;
        // viewModel.incidentBean
        IncidentBean viewModelIncidentBean = null;
        // viewModel.onRepeatClickCommand
        BindingCommand viewModelOnRepeatClickCommand = null;
        // viewModel.onRejectClickCommand
        BindingCommand viewModelOnRejectClickCommand = null;
        // viewModel.onTimeClickCommand
        BindingCommand viewModelOnTimeClickCommand = null;
        // viewModel.onMoneyClickCommand
        BindingCommand viewModelOnMoneyClickCommand = null;
        // viewModel.onAgreeClickCommand
        BindingCommand viewModelOnAgreeClickCommand = null;
        // viewModel.onSureClickCommand
        BindingCommand viewModelOnSureClickCommand = null;

        // Mask 0x6 covers a new view model (0x2) and a full invalidation (0x4); either one means
        // every value read from the model is refreshed. Example: after setViewModel alone the
        // flags are 0x2, so this block and the next run but the watcher block at 0x4 is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onSignClickCommand
                    viewModelOnSignClickCommand = viewModel.onSignClickCommand;
                    // read viewModel.incidentBean
                    viewModelIncidentBean = viewModel.incidentBean;
                    // read viewModel.onRepeatClickCommand
                    viewModelOnRepeatClickCommand = viewModel.onRepeatClickCommand;
                    // read viewModel.onRejectClickCommand
                    viewModelOnRejectClickCommand = viewModel.onRejectClickCommand;
                    // read viewModel.onTimeClickCommand
                    viewModelOnTimeClickCommand = viewModel.onTimeClickCommand;
                    // read viewModel.onMoneyClickCommand
                    viewModelOnMoneyClickCommand = viewModel.onMoneyClickCommand;
                    // read viewModel.onAgreeClickCommand
                    viewModelOnAgreeClickCommand = viewModel.onAgreeClickCommand;
                    // read viewModel.onSureClickCommand
                    viewModelOnSureClickCommand = viewModel.onSureClickCommand;
                }

                // incidentBean may be null even when a model is present; the four strings then
                // stay null and the text views are cleared below.
                if (viewModelIncidentBean != null) {
                    // read viewModel.incidentBean.file_id
                    viewModelIncidentBeanFileId = viewModelIncidentBean.getFile_id();
                    // read viewModel.incidentBean.content
                    viewModelIncidentBeanContent = viewModelIncidentBean.getContent();
                    // read viewModel.incidentBean.title
                    viewModelIncidentBeanTitle = viewModelIncidentBean.getTitle();
                    // read viewModel.incidentBean.address
                    viewModelIncidentBeanAddress = viewModelIncidentBean.getAddress();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Every click target is rebound on each pass, receiving null commands when there is no
            // model.
            ViewAdapter.onClickCommand(this.btnAgree, viewModelOnAgreeClickCommand, false);
            ViewAdapter.onClickCommand(this.btnCreate, viewModelOnSureClickCommand, false);
            ViewAdapter.onClickCommand(this.btnReject, viewModelOnRejectClickCommand, false);
            // The toolbar receives the whole view model, including null.
            this.includeToolbar.setToolbar(viewModel);
            // Five rows (end time, hint time, ring, start time and type) share onTimeClickCommand
            // and go through the app's own ViewAdapter in com.td.muticalendar.binding.view instead
            // of the library's.
            com.td.muticalendar.binding.view.ViewAdapter.onClickCommand(this.llSchemeEndTime, viewModelOnTimeClickCommand, false);
            com.td.muticalendar.binding.view.ViewAdapter.onClickCommand(this.llSchemeHinttime, viewModelOnTimeClickCommand, false);
            ViewAdapter.onClickCommand(this.llSchemeMoney, viewModelOnMoneyClickCommand, false);
            ViewAdapter.onClickCommand(this.llSchemeRepeat, viewModelOnRepeatClickCommand, false);
            com.td.muticalendar.binding.view.ViewAdapter.onClickCommand(this.llSchemeRing, viewModelOnTimeClickCommand, false);
            ViewAdapter.onClickCommand(this.llSchemeSign, viewModelOnSignClickCommand, false);
            com.td.muticalendar.binding.view.ViewAdapter.onClickCommand(this.llSchemeStarttime, viewModelOnTimeClickCommand, false);
            com.td.muticalendar.binding.view.ViewAdapter.onClickCommand(this.llSchemeType, viewModelOnTimeClickCommand, false);
            // On the first pass these texts are set before the watchers below exist, so the
            // initial values are not echoed back into incidentBean by the inverse listeners.
            TextViewBindingAdapter.setText(this.etTitle, viewModelIncidentBeanTitle);
            TextViewBindingAdapter.setText(this.tvFileId, viewModelIncidentBeanFileId);
            TextViewBindingAdapter.setText(this.etDescription, viewModelIncidentBeanContent);
            TextViewBindingAdapter.setText(this.tvAddress, viewModelIncidentBeanAddress);
        }
        // Watchers are installed only on a full invalidation, which the constructor always
        // triggers. Replacing the view model keeps the existing watchers; they read mViewModel at
        // each edit, so they follow the new model.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etTitle, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etTitleandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etDescription, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etDescriptionandroidTextAttrChanged);
        }
        // Runs the toolbar child's pending bindings after its setToolbar call above, so it binds
        // with the current model in this same pass.
        executeBindingsOn(includeToolbar);
    }
    @NonNull
    public static ActivitySchemeEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySchemeEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySchemeEditBinding)DataBindingUtil.<ActivitySchemeEditBinding>inflate(inflater, R.layout.activity_scheme_edit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySchemeEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySchemeEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_scheme_edit, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySchemeEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySchemeEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_scheme_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySchemeEditBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): include_toolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
        flag mapping end*/
}
