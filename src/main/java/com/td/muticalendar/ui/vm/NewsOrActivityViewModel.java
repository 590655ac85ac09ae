/*
 * refreshData maps the channel status to the subscribe button's label and background, and subView
 * captures the bound TextView so later refreshData calls can update it directly. A row click is
 * sent over Messenger under ChannelViewModel.CHANNEL_ITEM_CLICK with this view model as the
 * payload, so the receiver gets the row and its current entity.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.entity.ChannelBean;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.Messenger;

/**
 * 频道列表的一行：订阅按钮的文字和样式随频道状态变（0可申请 1审核中 2未支付 3被拒绝 4、5可进入），
 * 点击交给 ChannelViewModel 处理
 */
public class NewsOrActivityViewModel extends BaseViewModel {
    public ChannelBean entity;
    public String status;
    public int mTextColor;
    public Drawable mTextBg;
    public Drawable drawableImg;
    /**
     * Null until the layout runs subView; until then refreshData only updates the public fields.
     */
    private TextView tvSub;

    public NewsOrActivityViewModel(Context context, ChannelBean entity) {
        super(context);
        drawableImg = ContextCompat.getDrawable(context, R.drawable.good_default);
        mTextColor = ContextCompat.getColor(context, R.color.white);
        refreshData(entity);
    }

    /**
     * 状态变了以后重新设置按钮；绑定不观察这些字段，所以直接改已绑定的 TextView
     */
    public void refreshData(ChannelBean entity) {
        this.entity = entity;
        // Orange is the default; only status 0 and the default branch switch it to blue.
        int bg = R.drawable.bg_rectangle_orange;
        // Any status outside 0 to 3, not just 4 and 5, falls to the default and shows the enter
        // label in blue.
        switch (entity.getStatus()) {
            case 0:
                status = "订阅";
                bg = R.drawable.bg_rectangle_blue;
                break;
            case 1:
                status = "审核中";
                break;
            case 2:
                status = "待支付";
                break;
            case 3:
                status = "已拒绝";
                break;
            default:
                status = "进入";
                bg = R.drawable.bg_rectangle_blue;
                break;
        }
        mTextBg = ContextCompat.getDrawable(context, bg);
        if (tvSub != null) {
            tvSub.setText(status);
            tvSub.setBackground(mTextBg);
        }
    }

    public BindingCommand<TextView> subView = new BindingCommand<>(new BindingConsumer<TextView>() {
        @Override
        public void call(TextView textView) {
            // The last TextView passed in is the one refreshData updates.
            tvSub = textView;
        }
    });

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Messenger.getDefault().send(NewsOrActivityViewModel.this, ChannelViewModel.CHANNEL_ITEM_CLICK);
        }
    });
}
