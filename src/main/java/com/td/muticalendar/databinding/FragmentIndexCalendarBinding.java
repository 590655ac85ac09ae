/*
 * Connects the index-calendar fragment's view tree to an IndexCalendarViewModel. The constructor
 * resolves the layout's views into fields, and setViewModel stores the model. executeBindings
 * copies properties of the IndexData held in viewModel.data into six text views, the weather image
 * and the weather row's visibility. Changes are recorded as bits in mDirtyFlags: callbacks and
 * setViewModel only set bits and request a rebind, and executeBindings later takes and clears the
 * bits and refreshes just the views whose masks match. Seven InverseBindingListener fields carry
 * text edits back into the matching IndexData setters.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.binding.view.ViewAdapter;
import com.td.muticalendar.ui.vm.IndexCalendarViewModel;

/**
 * The ViewDataBinding base class supplies requestRebind, mapBindings, updateRegistration and the
 * scheduling that leads to executeBindings. This class decides which dirty bits each change sets
 * and which views each bit refreshes.
 */
public class FragmentIndexCalendarBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null means no included layouts are passed to mapBindings, so every array slot comes from
     * this layout's own views.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Ids listed here fill slots 10 to 26, while
        // slots 0 to 9 are views that carry binding expressions and are found by their tags
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_tool, 10);
        sViewsWithIds.put(R.id.iv_festival_kinds, 11);
        sViewsWithIds.put(R.id.iv_menu, 12);
        sViewsWithIds.put(R.id.root_layout, 13);
        sViewsWithIds.put(R.id.calendarScrollView, 14);
        sViewsWithIds.put(R.id.ll_content, 15);
        sViewsWithIds.put(R.id.calendarLayout, 16);
        sViewsWithIds.put(R.id.calendarView, 17);
        sViewsWithIds.put(R.id.iv_icon, 18);
        sViewsWithIds.put(R.id.view, 19);
        sViewsWithIds.put(R.id.ll_list, 20);
        sViewsWithIds.put(R.id.rcv_channel, 21);
        sViewsWithIds.put(R.id.tv_no_data, 22);
        sViewsWithIds.put(R.id.rcv_scheme, 23);
        sViewsWithIds.put(R.id.tv_no_data2, 24);
        sViewsWithIds.put(R.id.fab_scheme_edit, 25);
        sViewsWithIds.put(R.id.fab_index_date, 26);
    }
    // views
    @NonNull
    public final com.haibin.calendarview.CalendarLayout calendarLayout;
    @NonNull
    public final android.support.v4.widget.NestedScrollView calendarScrollView;
    @NonNull
    public final com.haibin.calendarview.CalendarView calendarView;
    @NonNull
    public final android.widget.ImageButton fabIndexDate;
    @NonNull
    public final android.widget.ImageButton fabSchemeEdit;
    @NonNull
    public final ImageView ivFestivalKinds;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivMenu;
    /**
     * Slot 5; receives the IndexData weatherIcon int through ViewAdapter.setImageUri whenever the
     * weatherIcon bit or a container bit is dirty.
     */
    @NonNull
    public final ImageView ivWeather;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llList;
    /**
     * Slot 0, the layout root; only its tag is cleared in the constructor, and it is not exposed
     * as a public field.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slot 8; shows lunarTitle1 and, through the text watcher attached on a full refresh, writes
     * edits back via tvLunarTitle1AttrChanged.
     */
    @NonNull
    private final TextView mboundView8;
    /**
     * Slot 9; shows lunarTitle2 and writes edits back via tvLunarTitle2AttrChanged.
     */
    @NonNull
    private final TextView mboundView9;
    // variables
    @Nullable
    private IndexCalendarViewModel mViewModel;
    // listeners
    private android.databinding.InverseBindingListener tvLunarTitle1AttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when mboundView8's text changes. It reads the text and walks viewModel, then data,
        // then data.get(), checking each link for null. If any link is null the edit is dropped
        // without error and nothing is written.
        @Override
        public void onChange() {
            // Inverse of viewModel.data.lunarTitle1
            //         is viewModel.data.setLunarTitle1((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            // localize variables for thread safety
            // viewModel.data
            android.databinding.ObservableField<com.td.muticalendar.entity.IndexData> viewModelData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.td.muticalendar.ui.vm.IndexCalendarViewModel viewModel = mViewModel;
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull = false;
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull1 = false;
            // viewModel.data
            com.td.muticalendar.entity.IndexData viewModelDataGet = null;
            // viewModel.data.setLunarTitle1((java.lang.String) callbackArg_0)
            java.lang.String viewModelDataLunarTitle11Object = null;

            // The model is read once into a local so the null check and the later use see the same
            // object, even if setViewModel runs concurrently.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelData = viewModel.data;

                viewModelDataJavaLangObjectNull = (viewModelData) != (null);
                if (viewModelDataJavaLangObjectNull) {


                    viewModelDataGet = viewModelData.get();

                    viewModelDataJavaLangObjectNull1 = (viewModelDataGet) != (null);
                    if (viewModelDataJavaLangObjectNull1) {




                        viewModelDataLunarTitle11Object = ((java.lang.String) (callbackArg_0));


                        // Writing through the setter does not set dirty bits here. Any rebind
                        // comes only if IndexData itself notifies a property change, which the
                        // slot 0 observer would then receive.
                        viewModelDataGet.setLunarTitle1(
                            ((java.lang.String) (viewModelDataLunarTitle11Object)));
                    }
                }
            }
        }
    };
    private android.databinding.InverseBindingListener tvLunarTitle2AttrChanged = new android.databinding.InverseBindingListener() {
        // Same null walk as above, triggered by edits to mboundView9 and ending in setLunarTitle2.
        @Override
        public void onChange() {
            // Inverse of viewModel.data.lunarTitle2
            //         is viewModel.data.setLunarTitle2((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            // localize variables for thread safety
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull = false;
            // viewModel.data.setLunarTitle2((java.lang.String) callbackArg_0)
            java.lang.String viewModelDataLunarTitle2CallbackArg_0 = null;
            // viewModel.data
            android.databinding.ObservableField<com.td.muticalendar.entity.IndexData> viewModelData = null;
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull1 = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.td.muticalendar.ui.vm.IndexCalendarViewModel viewModel = mViewModel;
            // viewModel.data
            com.td.muticalendar.entity.IndexData viewModelDataGet = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelData = viewModel.data;

                viewModelDataJavaLangObjectNull1 = (viewModelData) != (null);
                if (viewModelDataJavaLangObjectNull1) {


                    viewModelDataGet = viewModelData.get();

                    viewModelDataJavaLangObjectNull = (viewModelDataGet) != (null);
                    if (viewModelDataJavaLangObjectNull) {




                        viewModelDataLunarTitle2CallbackArg_0 = ((java.lang.String) (callbackArg_0));


                        viewModelDataGet.setLunarTitle2(
                            ((java.lang.String) (viewModelDataLunarTitle2CallbackArg_0)));
                    }
                }
            }
        }
    };
    private android.databinding.InverseBindingListener tv1AttrChanged = new android.databinding.InverseBindingListener() {
        // Triggered by edits to tv1; a non-null IndexData receives the text through
        // setWeatherConditions.
        @Override
        public void onChange() {
            // Inverse of viewModel.data.weatherConditions
            //         is viewModel.data.setWeatherConditions((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tv1);
            // localize variables for thread safety
            // viewModel.data.setWeatherConditions((java.lang.String) callbackArg_0)
            java.lang.String viewModelDataWeatherConditionsCallbackArg_0 = null;
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull = false;
            // viewModel.data
            com.td.muticalendar.entity.IndexData viewModelDataGet = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.data
            android.databinding.ObservableField<com.td.muticalendar.entity.IndexData> viewModelData = null;
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull1 = false;
            // viewModel
            com.td.muticalendar.ui.vm.IndexCalendarViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelData = viewModel.data;

                viewModelDataJavaLangObjectNull1 = (viewModelData) != (null);
                if (viewModelDataJavaLangObjectNull1) {


                    viewModelDataGet = viewModelData.get();

                    viewModelDataJavaLangObjectNull = (viewModelDataGet) != (null);
                    if (viewModelDataJavaLangObjectNull) {




                        viewModelDataWeatherConditionsCallbackArg_0 = ((java.lang.String) (callbackArg_0));


                        viewModelDataGet.setWeatherConditions(
                            ((java.lang.String) (viewModelDataWeatherConditionsCallbackArg_0)));
                    }
                }
            }
        }
    };
    private android.databinding.InverseBindingListener tv2AttrChanged = new android.databinding.InverseBindingListener() {
        // Triggered by edits to tv2; a non-null IndexData receives the text through
        // setWeatherWind.
        @Override
        public void onChange() {
            // Inverse of viewModel.data.weatherWind
            //         is viewModel.data.setWeatherWind((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tv2);
            // localize variables for thread safety
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull = false;
            // viewModel.data
            android.databinding.ObservableField<com.td.muticalendar.entity.IndexData> viewModelData = null;
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull1 = false;
            // viewModel
            com.td.muticalendar.ui.vm.IndexCalendarViewModel viewModel = mViewModel;
            // viewModel.data.setWeatherWind((java.lang.String) callbackArg_0)
            java.lang.String viewModelDataWeatherWindCallbackArg_0 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.data
            com.td.muticalendar.entity.IndexData viewModelDataGet = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelData = viewModel.data;

                viewModelDataJavaLangObjectNull1 = (viewModelData) != (null);
                if (viewModelDataJavaLangObjectNull1) {


                    viewModelDataGet = viewModelData.get();

                    viewModelDataJavaLangObjectNull = (viewModelDataGet) != (null);
                    if (viewModelDataJavaLangObjectNull) {




                        viewModelDataWeatherWindCallbackArg_0 = ((java.lang.String) (callbackArg_0));


                        viewModelDataGet.setWeatherWind(
                            ((java.lang.String) (viewModelDataWeatherWindCallbackArg_0)));
                    }
                }
            }
        }
    };
    private android.databinding.InverseBindingListener tvLocationAttrChanged = new android.databinding.InverseBindingListener() {
        // Triggered by edits to tvLocation; a non-null IndexData receives the text through
        // setWeatherAddress.
        @Override
        public void onChange() {
            // Inverse of viewModel.data.weatherAddress
            //         is viewModel.data.setWeatherAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvLocation);
            // localize variables for thread safety
            // viewModel
            com.td.muticalendar.ui.vm.IndexCalendarViewModel viewModel = mViewModel;
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull = false;
            // viewModel.data
            com.td.muticalendar.entity.IndexData viewModelDataGet = null;
            // viewModel.data.setWeatherAddress((java.lang.String) callbackArg_0)
            java.lang.String viewModelDataWeatherAddressCallbackArg_0 = null;
            // viewModel.data
            android.databinding.ObservableField<com.td.muticalendar.entity.IndexData> viewModelData = null;
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull1 = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelData = viewModel.data;

                viewModelDataJavaLangObjectNull1 = (viewModelData) != (null);
                if (viewModelDataJavaLangObjectNull1) {


                    viewModelDataGet = viewModelData.get();

                    viewModelDataJavaLangObjectNull = (viewModelDataGet) != (null);
                    if (viewModelDataJavaLangObjectNull) {




                        viewModelDataWeatherAddressCallbackArg_0 = ((java.lang.String) (callbackArg_0));


                        viewModelDataGet.setWeatherAddress(
                            ((java.lang.String) (viewModelDataWeatherAddressCallbackArg_0)));
                    }
                }
            }
        }
    };
    private android.databinding.InverseBindingListener tvMonthDayAttrChanged = new android.databinding.InverseBindingListener() {
        // Triggered by edits to tvMonthDay; a non-null IndexData receives the text through
        // setTitle.
        @Override
        public void onChange() {
            // Inverse of viewModel.data.title
            //         is viewModel.data.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvMonthDay);
            // localize variables for thread safety
            // viewModel
            com.td.muticalendar.ui.vm.IndexCalendarViewModel viewModel = mViewModel;
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull = false;
            // viewModel.data
            com.td.muticalendar.entity.IndexData viewModelDataGet = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.data
            android.databinding.ObservableField<com.td.muticalendar.entity.IndexData> viewModelData = null;
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull1 = false;
            // viewModel.data.setTitle((java.lang.String) callbackArg_0)
            java.lang.String viewModelDataTitleCallbackArg_0 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelData = viewModel.data;

                viewModelDataJavaLangObjectNull1 = (viewModelData) != (null);
                if (viewModelDataJavaLangObjectNull1) {


                    viewModelDataGet = viewModelData.get();

                    viewModelDataJavaLangObjectNull = (viewModelDataGet) != (null);
                    if (viewModelDataJavaLangObjectNull) {




                        viewModelDataTitleCallbackArg_0 = ((java.lang.String) (callbackArg_0));


                        viewModelDataGet.setTitle(
                            ((java.lang.String) (viewModelDataTitleCallbackArg_0)));
                    }
                }
            }
        }
    };
    private android.databinding.InverseBindingListener tvWeatherAttrChanged = new android.databinding.InverseBindingListener() {
        // Triggered by edits to tvWeather; a non-null IndexData receives the text through
        // setWeatherTitle.
        @Override
        public void onChange() {
            // Inverse of viewModel.data.weatherTitle
            //         is viewModel.data.setWeatherTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvWeather);
            // localize variables for thread safety
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull = false;
            // viewModel.data.setWeatherTitle((java.lang.String) callbackArg_0)
            java.lang.String viewModelDataWeatherTitleCallbackArg_0 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.data
            android.databinding.ObservableField<com.td.muticalendar.entity.IndexData> viewModelData = null;
            // viewModel
            com.td.muticalendar.ui.vm.IndexCalendarViewModel viewModel = mViewModel;
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull1 = false;
            // viewModel.data
            com.td.muticalendar.entity.IndexData viewModelDataGet = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelData = viewModel.data;

                viewModelDataJavaLangObjectNull1 = (viewModelData) != (null);
                if (viewModelDataJavaLangObjectNull1) {


                    viewModelDataGet = viewModelData.get();

                    viewModelDataJavaLangObjectNull = (viewModelDataGet) != (null);
                    if (viewModelDataJavaLangObjectNull) {




                        viewModelDataWeatherTitleCallbackArg_0 = ((java.lang.String) (callbackArg_0));


                        viewModelDataGet.setWeatherTitle(
                            ((java.lang.String) (viewModelDataWeatherTitleCallbackArg_0)));
                    }
                }
            }
        }
    };
    @NonNull
    public final RecyclerView rcvChannel;
    @NonNull
    public final RecyclerView rcvScheme;
    @NonNull
    public final RelativeLayout rlTool;
    /**
     * Slot 2; its visibility follows weatherGone, GONE when true and VISIBLE when false or when no
     * IndexData is available.
     */
    @NonNull
    public final RelativeLayout rlWeather;
    @NonNull
    public final CoordinatorLayout rootLayout;
    /**
     * Slot 6, two-way bound to weatherConditions.
     */
    @NonNull
    public final TextView tv1;
    /**
     * Slot 7, two-way bound to weatherWind.
     */
    @NonNull
    public final TextView tv2;
    /**
     * Slot 4, two-way bound to weatherAddress.
     */
    @NonNull
    public final TextView tvLocation;
    /**
     * Slot 1, two-way bound to title.
     */
    @NonNull
    public final TextView tvMonthDay;


    /**
     * Slot 3, two-way bound to weatherTitle.
     */
    @NonNull
    public final TextView tvWeather;
    /**
     * Slots 10 and above, including this view, are only looked up by id and exposed.
     * executeBindings never writes to them, so the fragment must manage them itself.
     */
    @NonNull
    public final TextView tvNoData;
    @NonNull
    public final TextView tvNoData2;

    @NonNull
        public final View view;

    public FragmentIndexCalendarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 tells the base class how many observer slots to allocate. It matches slots 0 and 1
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Walks the root view tree into a 27-element array. Each cast below assumes the view type
        // declared in the layout at that slot; a mismatch throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.calendarLayout = (com.haibin.calendarview.CalendarLayout) bindings[16];
        this.calendarScrollView = (android.support.v4.widget.NestedScrollView) bindings[14];
        this.calendarView = (com.haibin.calendarview.CalendarView) bindings[17];
        this.fabIndexDate = (android.widget.ImageButton) bindings[26];
        this.fabSchemeEdit = (android.widget.ImageButton) bindings[25];
        this.ivFestivalKinds = (ImageView) bindings[11];
        this.ivIcon = (ImageView) bindings[18];
        this.ivMenu = (ImageView) bindings[12];
        this.ivWeather = (ImageView) bindings[5];
        // Views with binding expressions have the tag that located them cleared. Id-only views are
        // left untouched.
        this.ivWeather.setTag(null);
        this.llContent = (LinearLayout) bindings[15];
        this.llList = (LinearLayout) bindings[20];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rcvChannel = (RecyclerView) bindings[21];
        this.rcvScheme = (RecyclerView) bindings[23];
        this.rlTool = (RelativeLayout) bindings[10];
        this.rlWeather = (RelativeLayout) bindings[2];
        this.rlWeather.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[13];
        this.tv1 = (TextView) bindings[6];
        this.tv1.setTag(null);
        this.tv2 = (TextView) bindings[7];
        this.tv2.setTag(null);
        this.tvLocation = (TextView) bindings[4];
        this.tvLocation.setTag(null);
        this.tvMonthDay = (TextView) bindings[1];
        this.tvMonthDay.setTag(null);
        this.tvNoData = (TextView) bindings[22];
        this.tvNoData2 = (TextView) bindings[24];
        this.tvWeather = (TextView) bindings[3];
        this.tvWeather.setTag(null);
        this.view = (View) bindings[19];
        // Stores this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        // Schedules the first full bind. Without it, the views would show layout defaults and no
        // text watchers would be attached until something else set the 0x1000 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by the full-refresh
                // bit. Every mask tested in executeBindings contains 0x1000, so all bound views
                // refresh. The text-watcher block tests 0x1000 alone and runs only on this path.
                mDirtyFlags = 0x1000L;
        }
        // Only schedules; the views change when executeBindings later runs, not before this method
        // returns.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones value mDirtyFlags holds
            // before the constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the viewModel variable, the same id setViewModel announces. Any other id returns
        // false so callers know this layout has no such variable. A non-IndexCalendarViewModel
        // value for id 8 throws ClassCastException.
        if (8 == variableId) {
            setViewModel((IndexCalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.td.muticalendar.ui.vm.IndexCalendarViewModel ViewModel) {
        // Null is accepted; executeBindings then unregisters both observers and clears every bound
        // view to null, 0 or VISIBLE.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 appears in every property mask (each ends in 7), so a new model refreshes
            // all bound views. The text watchers are not reattached, because that block tests only
            // 0x1000.
            mDirtyFlags |= 0x4L;
        }
        // Lets observers of this binding learn that its viewModel variable changed before the
        // rebind is requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public IndexCalendarViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the IndexData object and slot 1 is the ObservableField holding it, matching
        // the updateRegistration calls in executeBindings. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDataGet((com.td.muticalendar.entity.IndexData) object, fieldId);
            case 1 :
                return onChangeViewModelData((android.databinding.ObservableField<com.td.muticalendar.entity.IndexData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDataGet(com.td.muticalendar.entity.IndexData ViewModelDataGet, int fieldId) {
        // Each property id maps to one bit: title 0x8, weatherGone 0x10, weatherTitle 0x20,
        // weatherAddress 0x40, weatherIcon 0x80, weatherConditions 0x100, weatherWind 0x200,
        // lunarTitle1 0x400, lunarTitle2 0x800. Id 0 is a change to the whole object; its bit 0x1
        // is in every mask, so all properties are re-read. An id not listed returns false and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            // title
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 12) {
            // weatherGone
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 14) {
            // weatherTitle
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 9) {
            // weatherAddress
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 13) {
            // weatherIcon
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 11) {
            // weatherConditions
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 15) {
            // weatherWind
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 1) {
            // lunarTitle1
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 2) {
            // lunarTitle2
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelData(android.databinding.ObservableField<com.td.muticalendar.entity.IndexData> ViewModelData, int fieldId) {
        // Id 0 on the ObservableField fires when a different IndexData is set into it. Bit 0x2 is
        // in every property mask, so all views refresh from the new object.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means changes that arrive during this pass set fresh
        // bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field names
        java.lang.String viewModelDataWeatherTitle = null;
        java.lang.String viewModelDataLunarTitle1 = null;
        java.lang.String viewModelDataTitle = null;
        java.lang.String viewModelDataWeatherConditions = null;
        int viewModelDataWeatherIcon = 0;
        java.lang.String viewModelDataLunarTitle2 = null;
        java.lang.String viewModelDataWeatherWind = null;
        java.lang.String viewModelDataWeatherAddress = null;
        int viewModelDataWeatherGoneViewGONEViewVISIBLE = 0;
        // variables
        com.td.muticalendar.ui.vm.IndexCalendarViewModel viewModel = mViewModel;
        com.td.muticalendar.entity.IndexData viewModelDataGet = null;
        boolean viewModelDataWeatherGone = false;
        android.databinding.ObservableField<com.td.muticalendar.entity.IndexData> viewModelData = null;

        // 0x1fff covers bits 0x1 through 0x1000, every bit the callbacks and invalidateAll can
        // set. Only then are viewModel.data and its value re-read.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // With no model, viewModelData stays null, so the chain below yields null strings,
            // icon 0 and weatherGone false.
            if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.data;
            }
            // Moves slot 1's observer to the current field, or removes it when null. A field from
            // a replaced model then no longer triggers rebinds.
            updateRegistration(1, viewModelData);

            if (viewModelData != null) {
                    // read viewModel.data.get()
                    viewModelDataGet = viewModelData.get();
            }
            // Likewise keeps slot 0 on whichever IndexData the field holds now. This is how
            // property changes on a newly set object start reaching onChangeViewModelDataGet.
            updateRegistration(0, viewModelDataGet);


            // Each property mask is 0x1000 plus 0x7 plus that property's bit. For example, 0x1027
            // is 0x1000 | 0x20 | 0x7. If only title changed (0x8), this test gives 0x8 & 0x1027 =
            // 0 and weatherTitle is neither read nor set.
            if ((dirtyFlags & 0x1027L) != 0) {

                if (viewModelDataGet != null) {
                    // read viewModel.data.get().weatherTitle
                    viewModelDataWeatherTitle = viewModelDataGet.getWeatherTitle();
                }
            }
            if ((dirtyFlags & 0x1087L) != 0) {

                if (viewModelDataGet != null) {
                    // read viewModel.data.get().weatherIcon
                    viewModelDataWeatherIcon = viewModelDataGet.getWeatherIcon();
                }
            }
            if ((dirtyFlags & 0x1207L) != 0) {

                if (viewModelDataGet != null) {
                    // read viewModel.data.get().weatherWind
                    viewModelDataWeatherWind = viewModelDataGet.getWeatherWind();
                }
            }
            if ((dirtyFlags & 0x1107L) != 0) {

                if (viewModelDataGet != null) {
                    // read viewModel.data.get().weatherConditions
                    viewModelDataWeatherConditions = viewModelDataGet.getWeatherConditions();
                }
            }
            if ((dirtyFlags & 0x1807L) != 0) {

                if (viewModelDataGet != null) {
                    // read viewModel.data.get().lunarTitle2
                    viewModelDataLunarTitle2 = viewModelDataGet.getLunarTitle2();
                }
            }
            if ((dirtyFlags & 0x1047L) != 0) {

                if (viewModelDataGet != null) {
                    // read viewModel.data.get().weatherAddress
                    viewModelDataWeatherAddress = viewModelDataGet.getWeatherAddress();
                }
            }
            if ((dirtyFlags & 0x1407L) != 0) {

                if (viewModelDataGet != null) {
                    // read viewModel.data.get().lunarTitle1
                    viewModelDataLunarTitle1 = viewModelDataGet.getLunarTitle1();
                }
            }
            // Mask 0x1017 combines full refresh, the container bits and the weatherGone bit 0x10.
            if ((dirtyFlags & 0x1017L) != 0) {

                if (viewModelDataGet != null) {
                    // read viewModel.data.get().weatherGone
                    viewModelDataWeatherGone = viewModelDataGet.getWeatherGone();
                }

                // Records the chosen branch in the local copy, 0x4000 when true and 0x2000 when
                // false. Both bits are above the 0x1fff range, so they never affect the tests
                // below.
                if((dirtyFlags & 0x1017L) != 0) {
                    if(viewModelDataWeatherGone) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read viewModel.data.get().weatherGone ? View.GONE : View.VISIBLE
                    viewModelDataWeatherGoneViewGONEViewVISIBLE = ((viewModelDataWeatherGone) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Worked case: title changes, so fieldId 6 sets 0x8. The outer test passes because 0x8
            // & 0x1fff is nonzero. Of the property masks only 0x100f matches, so only getTitle is
            // called and only tvMonthDay is updated.
            if ((dirtyFlags & 0x100fL) != 0) {

                if (viewModelDataGet != null) {
                    // read viewModel.data.get().title
                    viewModelDataTitle = viewModelDataGet.getTitle();
                }
            }
        }
        // The icon is passed as a plain int. When no IndexData exists it is 0, which is still
        // handed to ViewAdapter.setImageUri.
        if ((dirtyFlags & 0x1087L) != 0) {

            ViewAdapter.setImageUri(this.ivWeather, viewModelDataWeatherIcon);
        }
        if ((dirtyFlags & 0x1407L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelDataLunarTitle1);
        }
        // Runs only when 0x1000 is set, that is, after invalidateAll. Each watcher forwards edits
        // to its InverseBindingListener above, which writes the text into IndexData.
        if ((dirtyFlags & 0x1000L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvLunarTitle1AttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvLunarTitle2AttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tv1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tv1AttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tv2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tv2AttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvLocation, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvLocationAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvMonthDay, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvMonthDayAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvWeather, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvWeatherAttrChanged);
        }
        if ((dirtyFlags & 0x1807L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelDataLunarTitle2);
        }
        // The same mask as the read above, so visibility is only set when weatherGone was re-read
        // in this pass.
        if ((dirtyFlags & 0x1017L) != 0) {

            this.rlWeather.setVisibility(viewModelDataWeatherGoneViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1107L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tv1, viewModelDataWeatherConditions);
        }
        if ((dirtyFlags & 0x1207L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tv2, viewModelDataWeatherWind);
        }
        if ((dirtyFlags & 0x1047L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, viewModelDataWeatherAddress);
        }
        // Each setText runs only when its own mask matches, so an unrelated change never
        // overwrites text in the other views.
        if ((dirtyFlags & 0x100fL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMonthDay, viewModelDataTitle);
        }
        if ((dirtyFlags & 0x1027L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeather, viewModelDataWeatherTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentIndexCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent for binding adapters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentIndexCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_index_calendar into the optional parent. It
        // returns this binding type as long as the layout resolves to this class.
        return (FragmentIndexCalendarBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_index_calendar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentIndexCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentIndexCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then validates and binds through bind.
        return bind(inflater.inflate(R.layout.fragment_index_calendar, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentIndexCalendarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentIndexCalendarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry the tag "layout/fragment_index_calendar_0" that this layout
        // gives its root. Binding any other view throws RuntimeException before construction,
        // which avoids failed casts on wrong slots.
        if (!"layout/fragment_index_calendar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding, which schedules its own first full bind.
        return new FragmentIndexCalendarBinding(bindingComponent, view);
    }
}
