/*
 * Supplies the activity_schemelist layout and the viewModel binding variable, and builds
 * SchemeListViewModel from the activity and its binding; initData is empty.
 */
package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivitySchemelistBinding;
import com.td.muticalendar.ui.vm.SchemeListViewModel;

public class SchemeListActivity extends BaseThemeActivity<ActivitySchemelistBinding, SchemeListViewModel> {

    @Override
    public int initContentView() {
        return  R.layout.activity_schemelist;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SchemeListViewModel initViewModel() {
        return new SchemeListViewModel(this,binding);
    }

    @Override
    public void initData() {

    }
}
