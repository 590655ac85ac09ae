/*
 * Binds the event-detail screen's layout to an EventViewModel in both directions. View-model
 * strings and click commands flow into the text views and buttons. Edits in those text views flow
 * back into view-model fields, or into the title and content of the view model's EventInfo.
 * Setting the view model, a change on the observed EventInfo, a change in the included toolbar
 * binding, or invalidateAll each mark bits in mDirtyFlags; executeBindings later takes and clears
 * those bits and refreshes only the views each bit covers, then runs the nested toolbar binding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.entity.EventInfo;
import com.td.muticalendar.ui.vm.EventViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Holds the 21 mapped views of the layout, a nested binding for the included toolbar, and the view
 * model they are bound to.
 */
public class ActivityEventInfoBinding extends ViewDataBinding {
    /**
     * Describes the single included toolbar layout so that mapBindings can build its nested
     * binding in slot 16.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 17 to 20, for views that no expression binds but that are
     * still exposed as fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView address;
    @NonNull
    public final TextView btnAgree;
    @NonNull
    public final TextView btnReject;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView crateName;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final TextView fileName;
    @NonNull
    public final TextView fy;
    @NonNull
    public final TextView hintTime;
    /**
     * Nested binding for the included toolbar; this class forwards invalidateAll,
     * hasPendingBindings and executeBindings to it.
     */
    @Nullable
    public final CustomToolbarBinding includeToolbar;
    @NonNull
    public final TextView invite;
    @NonNull
    public final TextView labelName;
    @NonNull
    public final LinearLayout llChoose;
    @NonNull
    public final TextView repe;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final TextView sign;
    @NonNull
    public final TextView startTime;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvLookAddress;
    @NonNull
    public final TextView tvSign;
    @NonNull
    public final TextView tvTip;
    /**
     * Inverse listeners, one per two-way text view, copying user edits back into the view model;
     * they are attached only in an executeBindings pass that sees bit 8.
     */
    private InverseBindingListener addressandroidTextAttrChanged;
    private InverseBindingListener contentandroidTextAttrChanged;
    private InverseBindingListener endTimeandroidTextAttrChanged;
    private InverseBindingListener fileNameandroidTextAttrChanged;
    private InverseBindingListener fyandroidTextAttrChanged;
    private InverseBindingListener hintTimeandroidTextAttrChanged;
    private InverseBindingListener labelNameandroidTextAttrChanged;
    /**
     * Pending-work bits: 1 means the observed EventInfo changed, 2 the toolbar binding changed, 4
     * the view model was replaced, and 8 a full refresh requested by invalidateAll.
     */
    private long mDirtyFlags;
    /**
     * Read by executeBindings and by every inverse listener at the moment an edit happens, so
     * replacing it redirects later edits without reattaching watchers.
     */
    @Nullable
    private EventViewModel mViewModel;
    private InverseBindingListener repeandroidTextAttrChanged;
    private InverseBindingListener signandroidTextAttrChanged;
    private InverseBindingListener startTimeandroidTextAttrChanged;
    private InverseBindingListener titleandroidTextAttrChanged;
    private InverseBindingListener tvSignandroidTextAttrChanged;

    /**
     * Passing 2 to the superclass reserves two observation slots: slot 0 for the EventInfo and
     * slot 1 for the toolbar binding, matching the cases in onFieldChange.
     */
    public ActivityEventInfoBinding(@NonNull DataBindingComponent $component, @NonNull View root) {
        super($component, root, 2);
        // Copies the address view's text into viewModel.mAddress; if no view model is set yet, the
        // edit is dropped and nothing is stored.
        this.addressandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityEventInfoBinding.this.address);
                EventViewModel viewModel = ActivityEventInfoBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.mAddress = callbackArg_0;
                }
            }
        };
        // Writes edited content into the view model's EventInfo through setContent, and only when
        // both the view model and its mEvent are non-null; otherwise the edit is lost.
        this.contentandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityEventInfoBinding.this.content);
                EventViewModel viewModel = ActivityEventInfoBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    EventInfo mEventGet = viewModel.mEvent;
                    boolean mEventJavaLangObjectNull = false;
                    if (mEventGet != null) {
                        mEventJavaLangObjectNull = true;
                    }
                    if (mEventJavaLangObjectNull) {
                        mEventGet.setContent(callbackArg_0);
                    }
                }
            }
        };
        // Copies the endTime view's text into viewModel.endTime, skipping the write when there is
        // no view model.
        this.endTimeandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityEventInfoBinding.this.endTime);
                EventViewModel viewModel = ActivityEventInfoBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.endTime = callbackArg_0;
                }
            }
        };
        // Copies the fileName view's text into viewModel.mFileName, skipping the write when there
        // is no view model.
        this.fileNameandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityEventInfoBinding.this.fileName);
                EventViewModel viewModel = ActivityEventInfoBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.mFileName = callbackArg_0;
                }
            }
        };
        // Copies the fy view's text into viewModel.mFy, skipping the write when there is no view
        // model.
        this.fyandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityEventInfoBinding.this.fy);
                EventViewModel viewModel = ActivityEventInfoBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.mFy = callbackArg_0;
                }
            }
        };
        // The hintTime view writes back into viewModel.remindTime, the same field executeBindings
        // reads to fill this view.
        this.hintTimeandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityEventInfoBinding.this.hintTime);
                EventViewModel viewModel = ActivityEventInfoBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.remindTime = callbackArg_0;
                }
            }
        };
        // Copies the labelName view's text into viewModel.mLabelName, skipping the write when
        // there is no view model.
        this.labelNameandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityEventInfoBinding.this.labelName);
                EventViewModel viewModel = ActivityEventInfoBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.mLabelName = callbackArg_0;
                }
            }
        };
        // Copies the repe view's text into viewModel.mRepe, skipping the write when there is no
        // view model.
        this.repeandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityEventInfoBinding.this.repe);
                EventViewModel viewModel = ActivityEventInfoBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.mRepe = callbackArg_0;
                }
            }
        };
        // Copies the sign view's text into viewModel.mSign, skipping the write when there is no
        // view model.
        this.signandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityEventInfoBinding.this.sign);
                EventViewModel viewModel = ActivityEventInfoBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.mSign = callbackArg_0;
                }
            }
        };
        // Copies the startTime view's text into viewModel.startTime, skipping the write when there
        // is no view model.
        this.startTimeandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityEventInfoBinding.this.startTime);
                EventViewModel viewModel = ActivityEventInfoBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.startTime = callbackArg_0;
                }
            }
        };
        // Writes an edited title into mEvent through setTitle, guarded by the same two null checks
        // as the content listener.
        this.titleandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityEventInfoBinding.this.title);
                EventViewModel viewModel = ActivityEventInfoBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    EventInfo mEventGet = viewModel.mEvent;
                    boolean mEventJavaLangObjectNull = false;
                    if (mEventGet != null) {
                        mEventJavaLangObjectNull = true;
                    }
                    if (mEventJavaLangObjectNull) {
                        mEventGet.setTitle(callbackArg_0);
                    }
                }
            }
        };
        // The tvSign view's text goes back into viewModel.mSignButtonText, which also labels the
        // same view during binding.
        this.tvSignandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityEventInfoBinding.this.tvSign);
                EventViewModel viewModel = ActivityEventInfoBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                if (viewModel != null) {
                    viewModelJavaLangObjectNull = true;
                }
                if (viewModelJavaLangObjectNull) {
                    viewModel.mSignButtonText = callbackArg_0;
                }
            }
        };
        // All bits set for the duration of construction; the invalidateAll call at the end
        // replaces this with exactly 8.
        this.mDirtyFlags = -1;
        // Walks the inflated tree and fills 21 slots: expression-bound views by their binding
        // tags, the include at slot 16, and id-only views through sViewsWithIds.
        Object[] bindings = mapBindings($component, root, 21, sIncludes, sViewsWithIds);
        this.address = (TextView) bindings[7];
        // Clearing the tag on each expression-bound view removes the binding marker mapBindings
        // used to locate it; the id-only views at slots 17 to 20 are not cleared.
        this.address.setTag(null);
        this.btnAgree = (TextView) bindings[15];
        this.btnAgree.setTag(null);
        this.btnReject = (TextView) bindings[14];
        this.btnReject.setTag(null);
        this.content = (TextView) bindings[2];
        this.content.setTag(null);
        this.crateName = (TextView) bindings[17];
        this.endTime = (TextView) bindings[4];
        this.endTime.setTag(null);
        this.fileName = (TextView) bindings[11];
        this.fileName.setTag(null);
        this.fy = (TextView) bindings[10];
        this.fy.setTag(null);
        this.hintTime = (TextView) bindings[5];
        this.hintTime.setTag(null);
        this.includeToolbar = (CustomToolbarBinding) bindings[16];
        // Registers the toolbar binding as a child of this one so that its changes reach
        // onFieldChange under local id 1.
        setContainedBinding(this.includeToolbar);
        this.invite = (TextView) bindings[18];
        this.labelName = (TextView) bindings[12];
        this.labelName.setTag(null);
        this.llChoose = (LinearLayout) bindings[20];
        this.repe = (TextView) bindings[6];
        this.repe.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sign = (TextView) bindings[8];
        this.sign.setTag(null);
        this.startTime = (TextView) bindings[3];
        this.startTime.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.tvLookAddress = (TextView) bindings[9];
        this.tvLookAddress.setTag(null);
        this.tvSign = (TextView) bindings[13];
        this.tvSign.setTag(null);
        this.tvTip = (TextView) bindings[19];
        // Tags the root so a later lookup from the view can find this binding; invalidateAll then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 8 rather than OR-ing it in, replacing other pending bits; since both masks 12 and 13
     * contain 8, the next pass still refreshes every view and is the only pass that attaches the
     * text watchers.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        this.includeToolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any dirty bit is set here or the nested toolbar binding has work of
     * its own.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes observed changes by slot: slot 0 is the EventInfo that executeBindings registers,
     * slot 1 the toolbar binding; any other id is ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEvent((EventInfo) object, fieldId);
            case 1:
                return onChangeToolbar((CustomToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 marks bit 1 and returns true; a notification carrying any other field id
     * returns false and leaves title and content stale.
     */
    private boolean onChangeEvent(EventInfo Event, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 2, but neither executeBindings mask (12 or 13) includes it, so a toolbar change
     * only leads to the nested executeBindingsOn call at the end.
     */
    private boolean onChangeToolbar(CustomToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Variable id 8 is the view model; any other id returns false so the caller can tell the
     * variable does not belong to this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (8 == variableId) {
            setViewModel((EventViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * OR-ing bit 4 leaves earlier pending bits in place. Passing null is allowed: the next pass
     * then writes null into every bound text and click command and stops observing any event.
     */
    public void setViewModel(@Nullable EventViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Nullable
    public EventViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Example: after setViewModel, dirty is 4; 4 & 13 reads the event, 4 & 12 refreshes all
     * view-model texts and commands, 4 & 8 is zero so no watchers are added, and 4 & 13 sets title
     * and content.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        String eventTitle = null;
        String eventContent = null;
        String repeTextGet = null;
        String tvSignText = null;
        String addressText = null;
        String startDateTimeGet = null;
        String endDateTimeGet = null;
        String fileNameText = null;
        String fyText = null;
        String labelNameText = null;
        String signText = null;
        BindingCommand viewModelOnTourGuideClick = null;
        BindingCommand viewModelOnSignClickCommand = null;
        BindingCommand viewModelOnAgreeClickCommand = null;
        BindingCommand viewModelOnRejectClickCommand = null;
        String reminderTimeText = null;
        EventInfo mEventGet = null;
        // Takes the bits and clears them under the lock, so a change that arrives mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        EventViewModel viewModel = this.mViewModel;
        // Mask 13 is bits 1, 4 and 8: anything that can change the event, its title or content
        // requires re-reading mEvent.
        if ((13 & dirtyFlags) != 0) {
            // View-model fields are read only for bits 4 or 8; a bit-1-only pass (event changed)
            // leaves these locals null and skips the block that would use them.
            if (!((dirtyFlags & 12) == 0 || viewModel == null)) {
                fyText = viewModel.mFy;
                viewModelOnTourGuideClick = viewModel.onTourGuideClick;
                viewModelOnSignClickCommand = viewModel.onSignClickCommand;
                viewModelOnAgreeClickCommand = viewModel.onAgreeClickCommand;
                viewModelOnRejectClickCommand = viewModel.onRejectClickCommand;
                reminderTimeText = viewModel.remindTime;
                repeTextGet = viewModel.mRepe;
                addressText = viewModel.mAddress;
                tvSignText = viewModel.mSignButtonText;
                startDateTimeGet = viewModel.startTime;
                endDateTimeGet = viewModel.endTime;
                fileNameText = viewModel.mFileName;
                labelNameText = viewModel.mLabelName;
                signText = viewModel.mSign;
            }
            if (viewModel != null) {
                mEventGet = viewModel.mEvent;
            }
            // Re-points observation slot 0 at the current mEvent on every such pass, so a replaced
            // event starts being observed and a null event stops observation.
            updateRegistration(0, mEventGet);
            if (mEventGet != null) {
                eventTitle = mEventGet.getTitle();
                eventContent = mEventGet.getContent();
            }
        }
        // When viewModel is null, every local used here is still null, so these calls clear the
        // texts and remove the click commands.
        if ((dirtyFlags & 12) != 0) {
            TextViewBindingAdapter.setText(this.address, addressText);
            ViewAdapter.onClickCommand(this.btnAgree, viewModelOnAgreeClickCommand, false);
            ViewAdapter.onClickCommand(this.btnReject, viewModelOnRejectClickCommand, false);
            TextViewBindingAdapter.setText(this.endTime, endDateTimeGet);
            TextViewBindingAdapter.setText(this.fileName, fileNameText);
            TextViewBindingAdapter.setText(this.fy, fyText);
            TextViewBindingAdapter.setText(this.hintTime, reminderTimeText);
            // The included toolbar receives the same view model object as this screen.
            this.includeToolbar.setToolbar(viewModel);
            TextViewBindingAdapter.setText(this.labelName, labelNameText);
            TextViewBindingAdapter.setText(this.repe, repeTextGet);
            TextViewBindingAdapter.setText(this.sign, signText);
            TextViewBindingAdapter.setText(this.startTime, startDateTimeGet);
            ViewAdapter.onClickCommand(this.tvLookAddress, viewModelOnTourGuideClick, false);
            TextViewBindingAdapter.setText(this.tvSign, tvSignText);
            ViewAdapter.onClickCommand(this.tvSign, viewModelOnSignClickCommand, false);
        }
        // Watchers are attached only on a bit-8 pass; later view-model swaps need none, because
        // each listener reads mViewModel when it fires.
        if ((dirtyFlags & 8) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.address, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.addressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.content, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.contentandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.endTime, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.endTimeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.fileName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.fileNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.fy, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.fyandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.hintTime, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.hintTimeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.labelName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.labelNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.repe, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.repeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.sign, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.signandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.startTime, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.startTimeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.title, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.titleandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvSign, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.tvSignandroidTextAttrChanged);
        }
        // A bit-1-only pass, for example an EventInfo change notification, ends up updating just
        // these two views.
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.content, eventContent);
            TextViewBindingAdapter.setText(this.title, eventTitle);
        }
        // Runs the toolbar's own pending bindings after this layout's views are up to date.
        executeBindingsOn(this.includeToolbar);
    }

    /**
     * Uses the app-wide default binding component.
     */
    @NonNull
    public static ActivityEventInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEventInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout into the given parent and return the binding for
        // it.
        return (ActivityEventInfoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_event_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEventInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the overload below, with the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEventInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then checks the root's tag in
        // bind.
        return bind(inflater.inflate(R.layout.activity_event_info, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityEventInfoBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEventInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged as this layout is accepted; any other view, including an untagged
        // one, throws.
        if ("layout/activity_event_info_0".equals(view.getTag())) {
            return new ActivityEventInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Sized for all 21 slots; the include lives inside the root at slot 0 and its binding is
        // stored in slot 16.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(21);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"custom_toolbar"}, new int[]{16}, new int[]{R.layout.custom_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 17 to 20 hold views found only by id, which is why the constructor neither clears
        // their tags nor binds them.
        sparseIntArray.put(R.id.crate_name, 17);
        sViewsWithIds.put(R.id.invite, 18);
        sViewsWithIds.put(R.id.tv_tip, 19);
        sViewsWithIds.put(R.id.ll_choose, 20);
    }
}
