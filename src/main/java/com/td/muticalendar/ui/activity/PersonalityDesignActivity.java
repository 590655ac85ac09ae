package com.td.muticalendar.ui.activity;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityPersonalityDesignBinding;
import com.td.muticalendar.ui.fragment.RingFragment;
import com.td.muticalendar.ui.fragment.WallpaperFragment;
import com.td.muticalendar.ui.vm.ToolbarViewModel;
import com.td.muticalendar.util.MyUtil;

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
        return 8;
    }

    @Override
    public ToolbarViewModel initViewModel() {
        ToolbarViewModel<ActivityPersonalityDesignBinding> toolbarViewModel = new ToolbarViewModel<>(this, binding);
        toolbarViewModel.toolbarTitle = "个性设计";
        return toolbarViewModel;
    }

    @Override
    public void initData() {
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(v -> select(index));
            binding.tab.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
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
        for (int i = 0; i < titles.length; i++) {
            ((TextView) binding.tab.getChildAt(i)).setTextColor(MyUtil.getColor(i == index ? R.color.colorPrimary : R.color.txt_title));
        }
    }
}
