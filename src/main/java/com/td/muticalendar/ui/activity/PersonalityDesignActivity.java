package com.td.muticalendar.ui.activity;

import android.support.v4.app.Fragment;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityPersonalityDesignBinding;
import com.td.muticalendar.entity.TabEntity;
import com.td.muticalendar.ui.fragment.RingFragment;
import com.td.muticalendar.ui.fragment.WallpaperFragment;
import com.td.muticalendar.ui.vm.ToolbarViewModel;

import java.util.ArrayList;

/**
 * 个性设计：铃声、壁纸两个标签页
 */
public class PersonalityDesignActivity extends BaseThemeActivity<ActivityPersonalityDesignBinding, ToolbarViewModel> {
    private final String[] titles = {"铃声", "壁纸"};
    private final Fragment[] fragments = {new RingFragment(), new WallpaperFragment()};

    @Override
    public int initContentView() {
        return R.layout.activity_personality_design;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolbarViewModel initViewModel() {
        ToolbarViewModel<ActivityPersonalityDesignBinding> toolbarViewModel = new ToolbarViewModel<>(this, binding);
        toolbarViewModel.toolbarTitle = "个性设计";
        return toolbarViewModel;
    }

    @Override
    public void initData() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : titles) {
            tabs.add(new TabEntity(title));
        }
        binding.tab.setTabData(tabs);
        binding.tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                select(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragments[0])
                .add(R.id.container, fragments[1])
                .hide(fragments[1])
                .commit();
        select(0);
    }

    private void select(int index) {
        getSupportFragmentManager().beginTransaction()
                .show(fragments[index])
                .hide(fragments[1 - index])
                .commit();
    }
}
