/*
 * Channel picker panel that lists SubscribedChannelBean items in a four-column grid with a
 * checkbox per channel, tracking the chosen channels as id strings in channel_ids. Two shortcut
 * rows either select every loaded channel or clear the selection, and tapping a grid item toggles
 * just that id and resets both shortcut dots. Callers seed the selection with setChannel_ids, load
 * channels with setData and read the result from getChannel_ids. After each change the handlers
 * call notifyDataSetChanged so that convert recomputes every checkbox from the id list.
 */
package com.td.muticalendar.ui.widget.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.muticalendar.R;
import com.td.muticalendar.entity.SubscribedChannelBean;
import com.td.muticalendar.ui.adapter.base.BaseViewHolder;
import com.td.muticalendar.ui.adapter.divider.SpacesItemDecoration;
import com.td.muticalendar.util.BasePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择日历频道
 * {@link CalendarTypePickerView}.
 */
public class CalendarTypePickerView extends BasePickerView {


    private int layoutRes = R.layout.pickerview_calendartype;
    private boolean cancelable = true;
    private int backgroundId = 0x80FFFFFF;

    /**
     * Backing list handed to the adapter once; setData refills it in place so the adapter keeps
     * the same reference.
     */
    private ArrayList<SubscribedChannelBean> data = new ArrayList<>();
    /**
     * Ids are kept as strings, for example id 42 as "42", so every lookup converts with +"" before
     * contains or remove.
     */
    private ArrayList<String> channel_ids = new ArrayList<>();
    private BaseQuickAdapter<SubscribedChannelBean, BaseViewHolder> baseQuickAdapter;


    /**
     * Returns the live list, not a copy, so later taps change what the caller holds.
     */
    public ArrayList<String> getChannel_ids() {
        return channel_ids;
    }

    /**
     * Elements are added unchecked through the raw List, so they must already be strings in the
     * id+"" form for convert's contains check to match. No repaint happens here; boxes update on
     * the next notifyDataSetChanged, such as a non-empty setData.
     */
    public void setChannel_ids(List channel_id) {
        this.channel_ids.clear();
        this.channel_ids.addAll(channel_id);
    }

    /**
     * Used by setCheckChange to load the dot drawables.
     */
    private Context mContext;
    public CalendarTypePickerView(Context context) {
        super(context);
        mContext=context;
        initView(context);

    }


    public CalendarTypePickerView(Context context, ViewGroup decorView) {
        super(context);
        mContext=context;
        this.decorView = decorView;
        initView(context);

    }

    @Override
    public boolean isDialog() {
        return false;
    }

    /**
     * Kept as a field because setData switches its visibility after construction.
     */
    TextView tvNoList;

    /**
     * Puts the selected or unselected dot as the left drawable. setBounds to the intrinsic size is
     * required because setCompoundDrawables draws with the bounds as given, unlike the
     * WithIntrinsicBounds variant.
     */
    private void setCheckChange(TextView tv1,boolean isClick){
        Drawable drawable;
        if(isClick){
            drawable = mContext.getResources().getDrawable(R.drawable.dot_selected);
        }else{
            drawable = mContext.getResources().getDrawable(R.drawable.dot_unselect);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv1.setCompoundDrawables(drawable,null,null,null);
    }
    private void initView(Context context) {
        setDialogOutSideCancelable(cancelable);
        initViews(backgroundId);
        init();
        initEvents();
        LayoutInflater.from(context).inflate(layoutRes, contentContainer);

        LinearLayout llShow=findViewById(R.id.ll_show);
        LinearLayout llHide=findViewById(R.id.ll_hide);

        final TextView tvShow=findViewById(R.id.tv_show);
        final TextView tvHide=findViewById(R.id.tv_hide);
        tvNoList=findViewById(R.id.tv_no_list);

        llShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckChange(tvShow,true);
                setCheckChange(tvHide,false);
                // Select-all is rebuilt from the channels loaded at the moment of the tap;
                // channels loaded later through setData are not added.
                channel_ids.clear();
                for(int i=0;i<data.size();i++){
                    channel_ids.add(data.get(i).getId()+"");
                }
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
        llHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckChange(tvShow,false);
                setCheckChange(tvHide,true);

                // Clearing the ids is enough to uncheck every box, since convert derives each
                // checkbox only from channel_ids.
                channel_ids.clear();
                baseQuickAdapter.notifyDataSetChanged();
            }
        });

        RecyclerView listType=findViewById(R.id.list_type);
        baseQuickAdapter=new BaseQuickAdapter<SubscribedChannelBean, BaseViewHolder>(R.layout.item_calendartype, data) {
            @Override
            protected void convert(BaseViewHolder helper, SubscribedChannelBean item) {
                CheckBox cb=helper.getView(R.id.cb);
                // Each bind sets the box both ways, so a recycled row never keeps a stale check.
                if(channel_ids.contains(item.getId()+"")){
                    cb.setChecked(true);
                }else{
                    cb.setChecked(false);
                }
                helper.setText(R.id.tv_name,item.getCalendarname());
                helper.setImg(R.id.iv_channel_pic,item.getImage());
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any single toggle clears both shortcut dots, because the selection no longer
                // matches either shortcut.
                setCheckChange(tvShow,false);
                setCheckChange(tvHide,false);
                int channel_id=data.get(position).getId();
                // Both branches act as a toggle: an empty list cannot contain the id, so it is
                // added. For example, with ["3"], tapping 3 gives [] and tapping 5 gives
                // ["3","5"].
                if(channel_ids.size()>0){
                    if(channel_ids.contains(channel_id+"")){
                        // The argument is a String, so this is remove(Object), which removes by
                        // equality and not by index.
                        channel_ids.remove(channel_id+"");
                    }else{
                        channel_ids.add(channel_id+"");
                    }
                }else{
                    channel_ids.add(channel_id+"");
                }
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
        listType.setLayoutManager(new GridLayoutManager(context,4));
        listType.addItemDecoration(new SpacesItemDecoration(2,2));
        baseQuickAdapter.bindToRecyclerView(listType);




        setOutSideCancelable(cancelable);

    }

    /**
     * newData must not be null. An empty list only shows the no-list text and leaves data and the
     * grid as they were; a non-empty list replaces data, hides the text and repaints.
     */
    public void setData(List<SubscribedChannelBean> newData){
        if(newData.size()==0){
            tvNoList.setVisibility(View.VISIBLE);
        }else{
            tvNoList.setVisibility(View.GONE);
            data.clear();
            data.addAll(newData);
            baseQuickAdapter.notifyDataSetChanged();
        }


    }
}
