/*
 * Connects a layout's optional refresh and load-more commands to a TwinklingRefreshLayout through
 * one listener that runs whichever command was bound.
 */
package com.td.muticalendar.ui.twinklingrefreshlayout;

import android.databinding.BindingAdapter;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * TwinklingRefreshLayout 的下拉刷新 / 上拉加载绑定。结束动画由页面调用 finishRefreshing / finishLoadmore。
 */
public class ViewAdapter {

    /**
     * With requireAll false the adapter runs when only one attribute is set, and the missing
     * command arrives as null, hence the null checks in the listener.
     */
    @BindingAdapter(value = {"onRefreshCommand", "onLoadMoreCommand"}, requireAll = false)
    public static void onRefreshAndLoadMoreCommand(TwinklingRefreshLayout layout, final BindingCommand onRefreshCommand, final BindingCommand onLoadMoreCommand) {
        // Without a load-more command nothing would ever end the load-more state.
        layout.setEnableLoadmore(onLoadMoreCommand != null);
        layout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh stays enabled even without a command, in which case pulling triggers
                // nothing here.
                if (onRefreshCommand != null) {
                    onRefreshCommand.execute();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (onLoadMoreCommand != null) {
                    onLoadMoreCommand.execute();
                }
            }
        });
    }
}
