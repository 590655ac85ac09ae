/*
 * Binds the activity_tree layout's views to a TreeViewModel. The constructor maps the inflated
 * view tree into typed fields. setViewModel and invalidateAll set dirty bits and ask for a rebind,
 * and executeBindings later takes and clears those bits under the instance lock. It then reads the
 * tree entity's counters, name and image plus two click commands from the view model, formats the
 * numbers with string resources and pushes the results into the text views, the image view and the
 * click handlers. The static inflate and bind methods create instances, and bind rejects any root
 * view whose tag does not name this layout.
 */
package com.td.muticalendar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.vm.TreeViewModel;

/**
 * Keeps its state in the mDirtyFlags bit set declared at the bottom, which starts with all bits
 * set so the first executeBindings pass always refreshes every bound view.
 */
public class ActivityTreeBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts with their own bindings, so mapBindings has
     * no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps view ids to binding-array slots 10 to 17 for views that are only found by id and never
     * receive bound values; slots 0 to 9 are found by their layout tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.include_toolbar, 10);
        sViewsWithIds.put(R.id.progress_wisdom, 11);
        sViewsWithIds.put(R.id.progress_health, 12);
        sViewsWithIds.put(R.id.progress_forde, 13);
        sViewsWithIds.put(R.id.tv_fuyuan, 14);
        sViewsWithIds.put(R.id.iv_fy, 15);
        sViewsWithIds.put(R.id.list_fy, 16);
        sViewsWithIds.put(R.id.list_record, 17);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivFy;
    /**
     * Slot 2; it receives both the view model's drawable and the entity's image string on each
     * rebind.
     */
    @NonNull
    public final android.widget.ImageView ivGoods;
    @NonNull
    public final android.support.v7.widget.RecyclerView listFy;
    @NonNull
    public final android.support.v7.widget.RecyclerView listRecord;
    /**
     * The private views (frameContent, the five counter text views and layoutSelectFy) are only
     * written by executeBindings, so code outside this class cannot reach them through the
     * binding.
     */
    @NonNull
    private final android.widget.FrameLayout frameContent;
    @NonNull
    private final android.widget.TextView tvLevel;
    @NonNull
    private final android.widget.TextView tvMoney;
    @NonNull
    private final android.widget.TextView tvWisdom;
    @NonNull
    private final android.widget.TextView tvHealth;
    @NonNull
    private final android.widget.TextView tvForde;
    @NonNull
    private final android.widget.LinearLayout layoutSelectFy;
    @NonNull
    public final com.td.muticalendar.ui.widget.ProgressView progressForde;
    @NonNull
    public final com.td.muticalendar.ui.widget.ProgressView progressHealth;
    @NonNull
    public final com.td.muticalendar.ui.widget.ProgressView progressWisdom;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView tvFuyuan;
    @NonNull
    public final android.widget.TextView tvRecord;
    /**
     * Nullable, unlike the other fields, and typed as a plain View; it is taken from slot 10
     * through the id table.
     */
    @Nullable
    public final android.view.View includeToolbar;
    // variables
    @Nullable
    private TreeViewModel mViewModel;

    /**
     * Passes 0 observable fields to the superclass because no bound expression is observed, which
     * is why onFieldChange has nothing to handle.
     */
    public ActivityTreeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Requests 18 slots, indexes 0 to 17; each cast below must match the widget type at that
        // slot or construction fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.includeToolbar = (android.view.View) bindings[10];
        this.ivFy = (android.widget.ImageView) bindings[15];
        this.ivGoods = (android.widget.ImageView) bindings[2];
        // Clears the layout tag mapBindings used to locate this view; only the tag-mapped views in
        // slots 0 to 9 get this, while the id-mapped ones in slots 10 to 17 keep their tags.
        this.ivGoods.setTag(null);
        this.listFy = (android.support.v7.widget.RecyclerView) bindings[16];
        this.listRecord = (android.support.v7.widget.RecyclerView) bindings[17];
        this.frameContent = (android.widget.FrameLayout) bindings[1];
        this.frameContent.setTag(null);
        this.tvLevel = (android.widget.TextView) bindings[3];
        this.tvLevel.setTag(null);
        this.tvMoney = (android.widget.TextView) bindings[4];
        this.tvMoney.setTag(null);
        this.tvWisdom = (android.widget.TextView) bindings[5];
        this.tvWisdom.setTag(null);
        this.tvHealth = (android.widget.TextView) bindings[6];
        this.tvHealth.setTag(null);
        this.tvForde = (android.widget.TextView) bindings[7];
        this.tvForde.setTag(null);
        this.layoutSelectFy = (android.widget.LinearLayout) bindings[8];
        this.layoutSelectFy.setTag(null);
        this.progressForde = (com.td.muticalendar.ui.widget.ProgressView) bindings[13];
        this.progressHealth = (com.td.muticalendar.ui.widget.ProgressView) bindings[12];
        this.progressWisdom = (com.td.muticalendar.ui.widget.ProgressView) bindings[11];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvFuyuan = (android.widget.TextView) bindings[14];
        this.tvRecord = (android.widget.TextView) bindings[9];
        this.tvRecord.setTag(null);
        // Stores this binding on the root view so the root can later be resolved back to it.
        setRootTag(root);
        // Schedules a first full bind, so the views show formatted default values such as a count
        // of 0 even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: the invalidate-all bit (0x2) is enough on its
                // own, because executeBindings treats either bit as a reason to recompute
                // everything.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock; the rebind itself runs later and reads the flags again under
        // the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; there are no child bindings to ask because sIncludes
            // is null.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 8 is accepted, the same id setViewModel reports in notifyPropertyChanged; any other
     * id leaves state untouched and returns false so the caller knows the variable does not belong
     * here.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((TreeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TreeViewModel ViewModel) {
        // The field is written before the lock is taken; a rebind already under way may still read
        // the previous view model, but the bit set next makes sure another pass follows.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners registered on this binding that the viewModel variable
        // (id 8) was replaced.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public TreeViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Always false because nothing is observed, so changes inside the view model or its entity
     * reach the screen only after setViewModel or invalidateAll is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock; a setViewModel that runs during this pass
        // sets a fresh bit and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvMoneyText = null;
        int viewModelMTreeBeanGetMoney = 0;
        java.lang.String tvWisdomText = null;
        int viewModelMTreeBeanGetWisdom = 0;
        int viewModelMTreeBeanGetNumber = 0;
        java.lang.String tvHealthText = null;
        java.lang.String tvFordeText = null;
        int viewModelMTreeBeanGetForde = 0;
        java.lang.String viewModelMTreeBeanGetImage = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnRecordCommand = null;
        java.lang.String viewModelMTreeBeanGetName = null;
        int viewModelMTreeBeanGetLevel = 0;
        com.td.muticalendar.entity.TreeBean viewModelMTreeBean = null;
        java.lang.String tvLevelText = null;
        android.graphics.drawable.Drawable viewModelDrawableImg = null;
        int viewModelMTreeBeanGetHealth = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnSelectFyCommand = null;
        TreeViewModel viewModel = mViewModel;

        // Mask 0x3 covers bit 0 (viewModel) and bit 1 (invalidate all), the only two flags, so
        // every non-empty dirty state recomputes all values.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model the commands, entity and drawable stay null and every
                // counter stays 0.
                if (viewModel != null) {
                    // read viewModel.onRecordCommand
                    viewModelOnRecordCommand = viewModel.onRecordCommand;
                    // read viewModel.mTreeBean
                    viewModelMTreeBean = viewModel.mTreeBean;
                    // read viewModel.drawableImg
                    viewModelDrawableImg = viewModel.drawableImg;
                    // read viewModel.onSelectFyCommand
                    viewModelOnSelectFyCommand = viewModel.onSelectFyCommand;
                }

                // With a null entity the integer counters remain 0, so the texts still read like
                // fu_money, colon, then "0". For example, with wisdom 5, number 10, level 3 and
                // name "Oak", tvWisdom becomes "5" plus the divide string plus "10", and tvLevel
                // becomes the lv string plus "3" plus the colon string plus "Oak".
                if (viewModelMTreeBean != null) {
                    // read viewModel.mTreeBean.money
                    viewModelMTreeBeanGetMoney = viewModelMTreeBean.getMoney();
                    // read viewModel.mTreeBean.wisdom
                    viewModelMTreeBeanGetWisdom = viewModelMTreeBean.getWisdom();
                    // read viewModel.mTreeBean.number
                    viewModelMTreeBeanGetNumber = viewModelMTreeBean.getNumber();
                    // read viewModel.mTreeBean.forde
                    viewModelMTreeBeanGetForde = viewModelMTreeBean.getForde();
                    // read viewModel.mTreeBean.image
                    viewModelMTreeBeanGetImage = viewModelMTreeBean.getImage();
                    // read viewModel.mTreeBean.name
                    viewModelMTreeBeanGetName = viewModelMTreeBean.getName();
                    // read viewModel.mTreeBean.level
                    viewModelMTreeBeanGetLevel = viewModelMTreeBean.getLevel();
                    // read viewModel.mTreeBean.health
                    viewModelMTreeBeanGetHealth = viewModelMTreeBean.getHealth();
                }

                // read String.valueOf(viewModel.mTreeBean.money)
                java.lang.String moneyString = java.lang.String.valueOf(viewModelMTreeBeanGetMoney);
                // read String.valueOf(viewModel.mTreeBean.wisdom)
                java.lang.String wisdomString = java.lang.String.valueOf(viewModelMTreeBeanGetWisdom);
                // read String.valueOf(viewModel.mTreeBean.number)
                java.lang.String numberString = java.lang.String.valueOf(viewModelMTreeBeanGetNumber);
                // read String.valueOf(viewModel.mTreeBean.forde)
                java.lang.String fordeString = java.lang.String.valueOf(viewModelMTreeBeanGetForde);
                // read String.valueOf(viewModel.mTreeBean.level)
                java.lang.String levelString = java.lang.String.valueOf(viewModelMTreeBeanGetLevel);
                // read String.valueOf(viewModel.mTreeBean.health)
                java.lang.String healthString = java.lang.String.valueOf(viewModelMTreeBeanGetHealth);

                // read tvMoney.getResources().getString(R.string.fu_money) + tvMoney.getResources().getString(R.string.colon) + String.valueOf(viewModel.mTreeBean.money)
                tvMoneyText = (tvMoney.getResources().getString(R.string.fu_money)) + (tvMoney.getResources().getString(R.string.colon)) + (moneyString);
                // read String.valueOf(viewModel.mTreeBean.wisdom) + tvWisdom.getResources().getString(R.string.divide)
                java.lang.String wisdomDivide = (wisdomString) + (tvWisdom.getResources().getString(R.string.divide));
                // read String.valueOf(viewModel.mTreeBean.forde) + tvForde.getResources().getString(R.string.divide)
                java.lang.String fordeDivide = (fordeString) + (tvForde.getResources().getString(R.string.divide));
                // read tvLevel.getResources().getString(R.string.lv) + String.valueOf(viewModel.mTreeBean.level)
                java.lang.String lvLevel = (tvLevel.getResources().getString(R.string.lv)) + (levelString);
                // read String.valueOf(viewModel.mTreeBean.health) + tvHealth.getResources().getString(R.string.divide)
                java.lang.String healthDivide = (healthString) + (tvHealth.getResources().getString(R.string.divide));
                // read String.valueOf(viewModel.mTreeBean.wisdom) + tvWisdom.getResources().getString(R.string.divide) + String.valueOf(viewModel.mTreeBean.number)
                tvWisdomText = (wisdomDivide) + (numberString);
                // read String.valueOf(viewModel.mTreeBean.forde) + tvForde.getResources().getString(R.string.divide) + String.valueOf(viewModel.mTreeBean.number)
                tvFordeText = (fordeDivide) + (numberString);
                // read tvLevel.getResources().getString(R.string.lv) + String.valueOf(viewModel.mTreeBean.level) + tvLevel.getResources().getString(R.string.colon)
                java.lang.String lvLevelColon = (lvLevel) + (tvLevel.getResources().getString(R.string.colon));
                // read String.valueOf(viewModel.mTreeBean.health) + tvHealth.getResources().getString(R.string.divide) + String.valueOf(viewModel.mTreeBean.number)
                tvHealthText = (healthDivide) + (numberString);
                // read tvLevel.getResources().getString(R.string.lv) + String.valueOf(viewModel.mTreeBean.level) + tvLevel.getResources().getString(R.string.colon) + viewModel.mTreeBean.name
                tvLevelText = (lvLevelColon) + (viewModelMTreeBeanGetName);
            }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The view model's drawable is set first, then the entity's image string is passed to
            // the app's own image adapter with 0 as its third argument; the adapter call runs
            // second, so any image it sets is applied after the drawable.
            this.ivGoods.setImageDrawable(viewModelDrawableImg);
            com.td.muticalendar.binding.view.ViewAdapter.setImageUri(this.ivGoods, viewModelMTreeBeanGetImage, 0);
            // Each text goes through TextViewBindingAdapter.setText instead of TextView.setText,
            // so the view is left alone when the new text equals what it already shows.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLevel, tvLevelText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoney, tvMoneyText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvWisdom, tvWisdomText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHealth, tvHealthText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvForde, tvFordeText);
            // Clicks on layoutSelectFy and tvRecord are routed to the view model's two commands;
            // when the view model is null, null commands are passed.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutSelectFy, viewModelOnSelectFyCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvRecord, viewModelOnRecordCommand, false);
        }
    }

    /**
     * Uses the default binding component; the other inflate and bind overloads follow the same
     * pattern.
     */
    @NonNull
    public static ActivityTreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the binding for R.layout.activity_tree is resolved by
        // the library and attached to the given parent if requested.
        return DataBindingUtil.<ActivityTreeBinding>inflate(inflater, R.layout.activity_tree, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.activity_tree, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTreeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTreeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag "layout/activity_tree_0"; any other view, or one
        // whose tag is null, fails here. Calling equals on the literal means a null tag cannot
        // cause a NullPointerException.
        if (!"layout/activity_tree_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTreeBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
