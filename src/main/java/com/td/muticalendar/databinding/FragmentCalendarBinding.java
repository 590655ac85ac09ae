/*
 * Binds the fragment_calendar layout's views to Java fields and keeps three text views in two-way
 * sync with a CalendarViewModel. Construction maps 34 views by tag or resource id into fixed
 * slots. It then marks everything dirty, so the first executeBindings pass pushes the view model's
 * title, text1 and text2 into tvMonthDay, tvText1 and tvText2 and attaches text watchers. Later
 * changes arrive through setViewModel, or through onFieldChange when one of the three
 * ObservableFields fires; both set bits in mDirtyFlags and request a rebind, and executeBindings
 * consumes those bits. User edits travel the other way through the three InverseBindingListeners,
 * which write each view's text into the matching field.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.CalendarViewModel;

public class FragmentCalendarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to slot indexes 4 to 33 in the bindings array; slots 0 to 3 (the root and
     * the three bound text views) are located by tag instead, so they do not appear here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CalendarLayout calendarLayout;
    @NonNull
    public final NestedScrollView calendarScrollView;
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final ImageButton fabCreateScheme;
    @NonNull
    public final ImageButton fabToday;
    @NonNull
    public final FrameLayout flCurrent;
    @NonNull
    public final ImageView ibCalendar;
    @NonNull
    public final ImageView ivFestivalKinds;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivMenu;
    @NonNull
    public final ImageView ivNext;
    @NonNull
    public final ImageView ivPre;
    @NonNull
    public final ImageView ivWeather;
    @NonNull
    public final RecyclerView listScheme;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llList;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rcvChannel;
    @NonNull
    public final RecyclerView rcvScheme;
    @NonNull
    public final RelativeLayout rlTool;
    @NonNull
    public final RelativeLayout rlWeather;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tvCurrentDay;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvMonthDay;
    @NonNull
    public final TextView tvNoData;
    @NonNull
    public final TextView tvNoData2;
    @NonNull
    public final TextView tvText1;
    @NonNull
    public final TextView tvText2;
    @NonNull
    public final TextView tvWeather;
    @NonNull
    public final View view;
    @NonNull
    public final View viewBar;
    /**
     * Pending-work bits: 0x1 title changed, 0x2 text1 changed, 0x4 text2 changed, 0x8 view model
     * replaced, 0x10 full invalidation that also reattaches the text watchers. The field is read
     * and written only while holding the instance lock.
     */
    private long mDirtyFlags;
    @Nullable
    private CalendarViewModel mViewModel;
    /**
     * Listeners handed to the text watchers in executeBindings; each copies its TextView's current
     * text back into the view model, and does nothing when the view model or its target field is
     * null.
     */
    private InverseBindingListener tvMonthDayandroidTextAttrChanged;
    private InverseBindingListener tvText1androidTextAttrChanged;
    private InverseBindingListener tvText2androidTextAttrChanged;

    public FragmentCalendarBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 3 is the number of observable slots the base class tracks, matching the local field
        // ids 0, 1 and 2 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        this.tvMonthDayandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The value read here is written into title below, which can fire onFieldChange
                // for slot 0 and schedule tvMonthDay to be set again from the field.
                final String callbackArg_0 = TextViewBindingAdapter.getTextString(FragmentCalendarBinding.this.tvMonthDay);
                boolean viewModelJavaLangObjectNull = false;
                final CalendarViewModel viewModel = FragmentCalendarBinding.this.mViewModel;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    final ObservableField<String> viewModelTitle = viewModel.title;
                    boolean viewModelTitleJavaLangObjectNull = false;
                    if (viewModelTitle != null) {
                        viewModelTitleJavaLangObjectNull = true;
                    }
                    if (viewModelTitleJavaLangObjectNull) {
                        viewModelTitle.set(callbackArg_0);
                    }
                }
            }
        };
        // Same steps as the title listener, but the target is text1, registered on slot 1.
        this.tvText1androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String callbackArg_0 = TextViewBindingAdapter.getTextString(FragmentCalendarBinding.this.tvText1);
                boolean viewModelJavaLangObjectNull = false;
                final CalendarViewModel viewModel = FragmentCalendarBinding.this.mViewModel;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    final ObservableField<String> viewModelText1 = viewModel.text1;
                    boolean viewModelText1JavaLangObjectNull = false;
                    if (viewModelText1 != null) {
                        viewModelText1JavaLangObjectNull = true;
                    }
                    if (viewModelText1JavaLangObjectNull) {
                        viewModelText1.set(callbackArg_0);
                    }
                }
            }
        };
        // Same steps again, targeting text2 on slot 2.
        this.tvText2androidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String callbackArg_0 = TextViewBindingAdapter.getTextString(FragmentCalendarBinding.this.tvText2);
                boolean viewModelJavaLangObjectNull = false;
                final CalendarViewModel viewModel = FragmentCalendarBinding.this.mViewModel;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    final ObservableField<String> viewModelText2 = viewModel.text2;
                    boolean viewModelText2JavaLangObjectNull = false;
                    if (viewModelText2 != null) {
                        viewModelText2JavaLangObjectNull = true;
                    }
                    if (viewModelText2JavaLangObjectNull) {
                        viewModelText2.set(callbackArg_0);
                    }
                }
            }
        };
        // Overwritten by invalidateAll at the end of the constructor, which leaves only the 0x10
        // bit set.
        this.mDirtyFlags = -1L;
        // Walks the root's view tree and returns a 34-entry array: index 0 is the root, 1 to 3
        // come from tags on the bound text views, and 4 to 33 follow sViewsWithIds. Each cast
        // below assumes the layout holds that view type at that slot; a mismatch throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 34, FragmentCalendarBinding.sIncludes, FragmentCalendarBinding.sViewsWithIds);
        this.calendarLayout = (CalendarLayout)bindings[16];
        this.calendarScrollView = (NestedScrollView)bindings[14];
        this.calendarView = (CalendarView)bindings[17];
        this.fabCreateScheme = (ImageButton)bindings[32];
        this.fabToday = (ImageButton)bindings[33];
        this.flCurrent = (FrameLayout)bindings[9];
        this.ibCalendar = (ImageView)bindings[10];
        this.ivFestivalKinds = (ImageView)bindings[6];
        this.ivIcon = (ImageView)bindings[25];
        this.ivMenu = (ImageView)bindings[12];
        this.ivNext = (ImageView)bindings[8];
        this.ivPre = (ImageView)bindings[7];
        this.ivWeather = (ImageView)bindings[29];
        this.listScheme = (RecyclerView)bindings[18];
        this.llContent = (LinearLayout)bindings[15];
        this.llList = (LinearLayout)bindings[19];
        (this.mboundView0 = (LinearLayout)bindings[0]).setTag((Object)null);
        this.rcvChannel = (RecyclerView)bindings[20];
        this.rcvScheme = (RecyclerView)bindings[22];
        this.rlTool = (RelativeLayout)bindings[5];
        this.rlWeather = (RelativeLayout)bindings[24];
        this.rootLayout = (CoordinatorLayout)bindings[13];
        this.tv1 = (TextView)bindings[30];
        this.tv2 = (TextView)bindings[31];
        this.tvCurrentDay = (TextView)bindings[11];
        this.tvLocation = (TextView)bindings[27];
        this.tvMonthDay = (TextView)bindings[1];
        this.tvMonthDay.setTag((Object)null);
        this.tvNoData = (TextView)bindings[21];
        this.tvNoData2 = (TextView)bindings[23];
        this.tvText1 = (TextView)bindings[2];
        this.tvText1.setTag((Object)null);
        this.tvText2 = (TextView)bindings[3];
        this.tvText2.setTag((Object)null);
        this.tvWeather = (TextView)bindings[26];
        this.view = (View)bindings[28];
        this.viewBar = (View)bindings[4];
        // Linking the root comes before invalidateAll, so the first scheduled pass finds the
        // fields already assigned.
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Replacing the flags with 0x10 instead of OR-ing is enough, because 0x10 falls inside every
     * mask tested in executeBindings. The next pass therefore refreshes all three texts and
     * reattaches the watchers.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    /**
     * True while any change bit is still waiting for executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only variable id 8 is accepted, the same id setViewModel passes to notifyPropertyChanged;
     * any other id returns false and leaves state untouched. A non-null object of another type
     * passed with id 8 makes the cast throw ClassCastException.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            this.setViewModel((CalendarViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the new view model (null allowed) and sets bit 0x8, which falls in all three text
     * masks. With flags 0x8, each of 0x8 & 0x19, 0x8 & 0x1A and 0x8 & 0x1C is nonzero, so all
     * three fields are re-read and re-registered from the new model. Since 0x8 & 0x10 is zero, the
     * watchers are not reattached.
     */
    public void setViewModel(@Nullable final CalendarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public CalendarViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean rebind = false;
        switch (localFieldId) {
            case 0: {
                rebind = this.onChangeViewModelTitle((ObservableField<String>)object, fieldId);
                break;
            }
            case 1: {
                rebind = this.onChangeViewModelText1((ObservableField<String>)object, fieldId);
                break;
            }
            case 2: {
                rebind = this.onChangeViewModelText2((ObservableField<String>)object, fieldId);
                break;
            }
        }
        return rebind;
    }

    /**
     * Only a fieldId of 0 sets bit 0x1 and asks for a rebind; any other fieldId returns false and
     * changes nothing. The two methods below do the same for text1 with 0x2 and text2 with 0x4.
     */
    private boolean onChangeViewModelTitle(final ObservableField<String> viewModelTitle, final int fieldId) {
        boolean rebind = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
        }
        else {
            rebind = false;
        }
        return rebind;
    }

    private boolean onChangeViewModelText1(final ObservableField<String> viewModelText1, final int fieldId) {
        boolean rebind = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
        }
        else {
            rebind = false;
        }
        return rebind;
    }

    private boolean onChangeViewModelText2(final ObservableField<String> viewModelText2, final int fieldId) {
        boolean rebind = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
        }
        else {
            rebind = false;
        }
        return rebind;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking a snapshot and clearing it under the lock means a change that arrives while the
        // views are being updated sets a fresh bit for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableField<String> viewModelTitle = null;
        String viewModelTitleGet = null;
        ObservableField<String> viewModelText1 = null;
        String viewModelText1Get = null;
        ObservableField<String> viewModelText2 = null;
        String viewModelText2Get = null;
        final CalendarViewModel viewModel = this.mViewModel;
        // 0x1F is the union of all five bits; it guards only the reads and registrations, while
        // each setText call below has its own check.
        if ((0x1FL & dirtyFlags) != 0x0L) {
            if ((0x19L & dirtyFlags) != 0x0L) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                }
                // Registers the current title field on slot 0, or null when there is no view
                // model. Later title changes then reach onFieldChange through this field and not
                // through one left over from an earlier view model.
                this.updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    // With a null view model or null field the value stays null, and tvMonthDay is
                    // given null text below.
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((0x1AL & dirtyFlags) != 0x0L) {
                if (viewModel != null) {
                    viewModelText1 = viewModel.text1;
                }
                this.updateRegistration(1, viewModelText1);
                if (viewModelText1 != null) {
                    viewModelText1Get = viewModelText1.get();
                }
            }
            if ((0x1CL & dirtyFlags) != 0x0L) {
                if (viewModel != null) {
                    viewModelText2 = viewModel.text2;
                }
                this.updateRegistration(2, viewModelText2);
                if (viewModelText2 != null) {
                    viewModelText2Get = viewModelText2.get();
                }
            }
        }
        if ((0x19L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.tvMonthDay, (CharSequence)viewModelTitleGet);
        }
        // Watchers are attached only on a full invalidation and not on each view-model swap,
        // because the inverse listeners read mViewModel when they run and so follow whichever
        // model is current.
        if ((0x10L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setTextWatcher(this.tvMonthDay, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.tvMonthDayandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvText1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.tvText1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvText2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.tvText2androidTextAttrChanged);
        }
        if ((0x1AL & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.tvText1, (CharSequence)viewModelText1Get);
        }
        if ((0x1CL & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.tvText2, (CharSequence)viewModelText2Get);
        }
    }

    /**
     * Uses the default binding component; the four-argument overload hands
     * R.layout.fragment_calendar to DataBindingUtil to inflate and bind.
     */
    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_calendar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind, so the tag check
     * there applies.
     */
    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_calendar, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCalendarBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects any view whose tag differs from the one this layout carries, throwing a
     * RuntimeException that names the tag found. A null tag also fails, since equals on the
     * literal returns false for null.
     */
    @NonNull
    public static FragmentCalendarBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/fragment_calendar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCalendarBinding(bindingComponent, view);
    }

    static {
        // No included layouts; every slot from 4 up is a plain view located by its resource id.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.view_bar, 4);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.rl_tool, 5);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.iv_festival_kinds, 6);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.iv_pre, 7);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.iv_next, 8);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.fl_current, 9);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.ib_calendar, 10);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.tv_current_day, 11);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.iv_menu, 12);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.root_layout, 13);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.calendarScrollView, 14);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.ll_content, 15);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.calendarLayout, 16);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.calendarView, 17);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.list_scheme, 18);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.ll_list, 19);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.rcv_channel, 20);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.tv_no_data, 21);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.rcv_scheme, 22);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.tv_no_data2, 23);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.rl_weather, 24);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.iv_icon, 25);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.tv_weather, 26);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.tv_location, 27);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.view, 28);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.iv_weather, 29);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.tv_1, 30);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.tv_2, 31);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.fab_create_scheme, 32);
        FragmentCalendarBinding.sViewsWithIds.put(R.id.fab_today, 33);
    }
}
