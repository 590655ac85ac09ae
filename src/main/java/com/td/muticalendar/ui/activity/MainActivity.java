package com.td.muticalendar.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityMainBinding;
import com.td.muticalendar.entity.TabEntity;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.service.LockService;
import com.td.muticalendar.ui.fragment.CalendarFragment;
import com.td.muticalendar.ui.fragment.ChannelFragment;
import com.td.muticalendar.ui.fragment.IndexCalendarFragment;
import com.td.muticalendar.ui.fragment.MessageFragment;
import com.td.muticalendar.ui.fragment.MineFragment;
import com.td.muticalendar.ui.fragment.ShopFragment;
import com.td.muticalendar.ui.vm.MainViewModel;
import com.vondear.rxtools.RxSPTool;

import java.util.ArrayList;

/**
 * 主页：底部标签切换 主页（全年日历，SP calendarView 为 true 时是月视图）/频道/商城/消息/我的。标签页第一次选中时才加入，之后 show/hide，
 * 懒加载由 BaseLazyFragment 的 onHiddenChanged 触发。退出登录（"EXIT" 广播）后回到登录页。
 */
public class MainActivity extends BaseThemeActivity<ActivityMainBinding, MainViewModel> {
    private static final String ACTION_EXIT = "EXIT";
    private static final String[] TITLES = {"主页", "频道", "商城", "消息", "我的"};

    @Override
    public int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public MainViewModel initViewModel() {
        return new MainViewModel(this);
    }

    @Override
    public void initData() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : TITLES) {
            tabs.add(new TabEntity(title));
        }
        binding.tab.setTabData(tabs);
        binding.tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        showTab(binding.tab.getCurrentTab());
        locateCity();
        // 锁屏服务：灭屏时显示 LockActivity
        startService(new Intent(this, LockService.class));
    }

    /**
     * 定位一次，所在城市存为 SP "city"（日历页的天气按它请求）
     */
    private void locateCity() {
        AMapLocationClient client = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            if (location.getErrorCode() == 0 && !TextUtils.isEmpty(location.getCity())) {
                RxSPTool.putString(getApplicationContext(), "city", location.getCity());
            }
            client.onDestroy();
        });
        client.startLocation();
    }

    @Override
    public void initViewObservable() {
        BroadcastManager.getInstance(this).addAction(ACTION_EXIT, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * 显示第 position 个标签页，其余隐藏；页面按 tag 查找，重建后不会重复加入
     */
    private void showTab(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TITLES.length; i++) {
            Fragment f = fm.findFragmentByTag("tab" + i);
            if (i == position) {
                if (f == null) {
                    ft.add(R.id.fl_content, newTab(i), "tab" + i);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        ft.commit();
    }

    private Fragment newTab(int position) {
        switch (position) {
            case 0:
                return RxSPTool.getBoolean(this, Constants.SP_CALENDAR_VIEW) ? new CalendarFragment() : new IndexCalendarFragment();
            case 1:
                return new ChannelFragment();
            case 2:
                return new ShopFragment();
            case 3:
                return new MessageFragment();
            default:
                return new MineFragment();
        }
    }

    @Override
    protected void onDestroy() {
        BroadcastManager.getInstance(this).destroy(ACTION_EXIT);
        super.onDestroy();
    }
}
