/*
 * Shows one person's information, taken from the data extra of the launching intent. initViewModel
 * stores the bean in a field and then builds CharacterInfoViewModel with it; the other overrides
 * add nothing.
 */
package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityCharacterInfoBinding;
import com.td.muticalendar.entity.ChannelInformationBean;
import com.td.muticalendar.ui.vm.CharacterInfoViewModel;

/**
 * 人物个人信息
 */
public class CharacterInfoActivity extends BaseThemeActivity<ActivityCharacterInfoBinding, CharacterInfoViewModel> {

    /**
     * Stays null until initViewModel runs, and stays null if there is no intent. In that case the
     * view model is built with null.
     */
    ChannelInformationBean channelInformationBean;

    @Override
    public int initContentView() {
        return R.layout.activity_character_info;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public CharacterInfoViewModel initViewModel() {
        // When an intent exists, it must carry extras; the data key should hold a
        // ChannelInformationBean or the cast fails.
        if (getIntent() != null) {
            channelInformationBean = (ChannelInformationBean) getIntent().getExtras().getSerializable("data");
        }
        return new CharacterInfoViewModel(this, binding, channelInformationBean);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initParam() {
        super.initParam();
    }


    @Override
    public void initViewObservable() {
    }
}
