/*
 * Binds a LinearLayout holding two TextViews to an IndexCalendarViewModel in both directions. The
 * view model's observable data field supplies an IndexData whose two lunar titles fill tvText1 and
 * tvText2, and edits typed into either TextView are written back through an
 * InverseBindingListener. Each change path records bits in mDirtyFlags; executeBindings later
 * takes and clears those bits under the lock, re-registers observers on the current
 * ObservableField and IndexData, and updates only the views whose mask matches. Instances come
 * from the static inflate and bind methods, which check the root view's layout tag.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.entity.IndexData;
import com.td.muticalendar.ui.vm.IndexCalendarViewModel;

public class ViewLunarCalendarBinding extends ViewDataBinding {
    /**
     * Both null: the layout has no included layouts and no views looked up by id alone, so
     * mapBindings finds all three views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final TextView tvText1;
    @NonNull
    public final TextView tvText2;
    /**
     * Root of the layout, found at bindings[0]; it has no bound attributes.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private IndexCalendarViewModel mViewModel;
    /**
     * Pending work as bits: 0x1 any IndexData property, 0x2 a new value in the ObservableField,
     * 0x4 a new view model, 0x8 and 0x10 the IndexData properties with field ids 1 and 2, 0x20
     * full invalidation. Starting at -1 makes hasPendingBindings true before the first bind.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 2 passed to super is the number of observer slots used by updateRegistration: 0 for the
     * IndexData and 1 for the ObservableField holding it.
     */
    public ViewLunarCalendarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // Collects 3 views in binding-tag order; each tag is cleared right after lookup.
        final Object[] bindings = ViewLunarCalendarBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvText1 = (TextView) bindings[1];
        this.tvText1.setTag(null);
        this.tvText2 = (TextView) bindings[2];
        this.tvText2.setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so both inverse listeners already exist when
        // this first full bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20 alone is enough because every mask in executeBindings
            // includes it, so it sets both texts and both text watchers.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is accepted, the same id setViewModel reports through
        // notifyPropertyChanged; any other id returns false so the caller knows it was not
        // handled.
        if (8 == variableId) {
            setViewModel((IndexCalendarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable IndexCalendarViewModel ViewModel) {
        // Written before the lock is taken; bit 0x4 makes the next executeBindings re-read
        // viewModel.data and refresh both TextViews.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public IndexCalendarViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 watches the
        // IndexData itself, 1 the ObservableField holding it.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelDataGet((IndexData) object, fieldId);
            case 1:
                return onChangeViewModelData((ObservableField<IndexData>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelDataGet(IndexData ViewModelDataGet, int fieldId) {
        // Field id 0 marks the whole IndexData as changed (bit 0x1, present in both text masks);
        // ids 1 and 2 set 0x8 and 0x10, which only the tvText1 and tvText2 masks contain. Any
        // other id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelData(ObservableField<IndexData> ViewModelData, int fieldId) {
        // Only field id 0, meaning the ObservableField's value was replaced, sets 0x2, so the new
        // IndexData is read and re-registered in slot 0.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving during this pass set fresh bits
        // and are not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelDataLunarTitle2 = null;
        IndexData viewModelDataGet = null;
        String viewModelDataLunarTitle1 = null;
        ObservableField<IndexData> viewModelData1 = null;
        IndexCalendarViewModel viewModel = mViewModel;

        // 0x3f covers every bit, so the view model chain is read on any pending change.
        if ((dirtyFlags & 0x3fL) != 0) {


            if (viewModel != null) {
                // read viewModel.data
                viewModelData1 = viewModel.data;
            }
            // Re-registering slot 1 on each pass keeps it pointed at the current ObservableField,
            // or at null when there is none.
            updateRegistration(1, viewModelData1);


            if (viewModelData1 != null) {
                // read viewModel.data.get()
                viewModelDataGet = viewModelData1.get();
            }
            // Slot 0 follows the IndexData now held, so property changes on a replaced IndexData
            // reach onChangeViewModelDataGet only for the current one.
            updateRegistration(0, viewModelDataGet);


            // Example: a change to IndexData field id 1 gives dirtyFlags 0x8; 0x8 & 0x37 is 0 so
            // lunarTitle2 is not read, while 0x8 & 0x2f is 0x8 so only tvText1 is updated.
            if ((dirtyFlags & 0x37L) != 0) {

                if (viewModelDataGet != null) {
                    // read viewModel.data.get().getLunarTitle2()
                    viewModelDataLunarTitle2 = viewModelDataGet.getLunarTitle2();
                }
            }
            if ((dirtyFlags & 0x2fL) != 0) {

                if (viewModelDataGet != null) {
                    // read viewModel.data.get().getLunarTitle1()
                    viewModelDataLunarTitle1 = viewModelDataGet.getLunarTitle1();
                }
            }
        }
        // With no view model, no data or no IndexData, the title stays null and that null is
        // passed to setText.
        if ((dirtyFlags & 0x2fL) != 0) {

            TextViewBindingAdapter.setText(this.tvText1, viewModelDataLunarTitle1);
        }
        // Text watchers are attached only on full invalidation (0x20), that is the first bind and
        // any later invalidateAll; they route user edits to the inverse listeners below.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.tvText1, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, tvText1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvText2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, tvText2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x37L) != 0) {

            TextViewBindingAdapter.setText(this.tvText2, viewModelDataLunarTitle2);
        }
    }

    @NonNull
    public static ViewLunarCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewLunarCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation with a parent goes through DataBindingUtil, which creates the binding for this
        // layout resource.
        return (ViewLunarCalendarBinding) DataBindingUtil.<ViewLunarCalendarBinding>inflate(inflater, R.layout.view_lunar_calendar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewLunarCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewLunarCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.view_lunar_calendar, null, false), bindingComponent);
    }

    @NonNull
    public static ViewLunarCalendarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewLunarCalendarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this layout's tag string is accepted; any other tag,
        // including null, throws RuntimeException with the tag in the message.
        if (!"layout/view_lunar_calendar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewLunarCalendarBinding(bindingComponent, view);
    }

    /**
     * Reads tvText1's current text and writes it into the IndexData through setLunarTitle1; if the
     * view model, its data field or the held IndexData is null, the edit is dropped.
     */
    private InverseBindingListener tvText1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.data.get().lunarTitle1
            //         is viewModel.data.get().setLunarTitle1((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvText1);
            // localize variables for thread safety
            // viewModel.data.get()
            IndexData viewModelDataGet = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull1 = false;
            // viewModel.data.get() != null
            boolean viewModelDataGetJavaLangObjectNull = false;
            // viewModel
            IndexCalendarViewModel viewModel = mViewModel;
            // viewModel.data
            ObservableField<IndexData> viewModelData1 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelData1 = viewModel.data;
                viewModelDataJavaLangObjectNull1 = (viewModelData1) != (null);
                if (viewModelDataJavaLangObjectNull1) {


                    viewModelDataGet = viewModelData1.get();

                    viewModelDataGetJavaLangObjectNull = (viewModelDataGet) != (null);
                    if (viewModelDataGetJavaLangObjectNull) {




                        viewModelDataGet.setLunarTitle1(((String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same as the tvText1 listener but for tvText2, writing through setLunarTitle2 with the same
     * null checks.
     */
    private InverseBindingListener tvText2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.data.get().lunarTitle2
            //         is viewModel.data.get().setLunarTitle2((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvText2);
            // localize variables for thread safety
            // viewModel.data.get()
            IndexData viewModelDataGet = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull1 = false;
            // viewModel.data.get() != null
            boolean viewModelDataGetJavaLangObjectNull = false;
            // viewModel
            IndexCalendarViewModel viewModel = mViewModel;
            // viewModel.data
            ObservableField<IndexData> viewModelData1 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelData1 = viewModel.data;
                viewModelDataJavaLangObjectNull1 = (viewModelData1) != (null);
                if (viewModelDataJavaLangObjectNull1) {


                    viewModelDataGet = viewModelData1.get();

                    viewModelDataGetJavaLangObjectNull = (viewModelDataGet) != (null);
                    if (viewModelDataGetJavaLangObjectNull) {




                        viewModelDataGet.setLunarTitle2(((String) (callbackArg_0)));
                    }
                }
            }
        }
    };
}
