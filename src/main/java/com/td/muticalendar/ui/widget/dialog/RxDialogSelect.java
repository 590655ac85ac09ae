/*
 * Shows a centered single-choice dialog over a caller-supplied list of SelectBean items. Tapping a
 * row only moves the highlight; the OK button reports the highlighted index to the
 * OnDialogClickListener and then closes. The index lives in the pos field, which is shared by the
 * adapter's convert callback, the row click handler, refreshData and setPos. Each change to pos is
 * followed by notifyDataSetChanged so that every visible row repaints. When the list is null or
 * empty at construction, only the empty-state text is shown and no adapter is built.
 */
package com.td.muticalendar.ui.widget.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.muticalendar.R;
import com.td.muticalendar.entity.SelectBean;
import com.td.muticalendar.ui.adapter.RecyclerViewUtils;
import com.td.muticalendar.ui.adapter.base.BaseViewHolder;
import com.td.muticalendar.ui.adapter.divider.SpacesItemDecoration;
import com.td.muticalendar.util.MyUtil;
import com.vondear.rxtools.RxDeviceTool;
import com.vondear.rxtools.view.dialog.RxDialog;

import java.util.ArrayList;
import java.util.List;

public class RxDialogSelect<E extends SelectBean> extends RxDialog {
    private OnDialogClickListener onDialogClickListener;
    /**
     * Kept by reference, not copied, and handed to the adapter, so refreshData's clear and refill
     * change this same list object, which the caller also holds.
     */
    private List<E> selectData;
    private BaseQuickAdapter<E, BaseViewHolder> baseQuickAdapter;
    /**
     * Starts at 0, so the first row is highlighted by default, and OK reports 0 even if the user
     * never taps a row.
     */
    private int pos;

    public RxDialogSelect(Context context,List<E> selectData, OnDialogClickListener onDialogClickListener) {
        super(context);
        this.onDialogClickListener = onDialogClickListener;
        this.selectData = selectData;
        initView(context);
    }

    private void initView(Context context) {
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select, null);
        RecyclerView listSelect=dialog_view.findViewById(R.id.list_select);
        TextView tvNone=dialog_view.findViewById(R.id.tv_none);
        Button ok=dialog_view.findViewById(R.id.btn_ok);
        Button cancel=dialog_view.findViewById(R.id.btn_cancel);

        // The empty-versus-list choice is made only here, at construction; later refreshData calls
        // do not switch these two views.
        if(selectData==null||selectData.size()==0){
            tvNone.setVisibility(View.VISIBLE);
            listSelect.setVisibility(View.GONE);
        }else {
            tvNone.setVisibility(View.GONE);
            listSelect.setVisibility(View.VISIBLE);
            baseQuickAdapter=new BaseQuickAdapter<E, BaseViewHolder>(R.layout.item_dialog_select, selectData) {
                @Override
                protected void convert(BaseViewHolder helper, E item) {
                    helper.setText(R.id.tv_title, item.getText());
                    // The row whose getClickPosition matches pos is drawn inverted, with a white
                    // background and primary-colour text; every other row gets a primary
                    // background with white text.
                    if(helper.getClickPosition(baseQuickAdapter)==pos){
                        helper.itemView.setBackgroundColor(MyUtil.getColor(R.color.white));
                        helper.setTextColor(R.id.tv_title,MyUtil.getColor(R.color.colorPrimary));
                    }else{
                        helper.itemView.setBackgroundColor(MyUtil.getColor(R.color.colorPrimary));
                        helper.setTextColor(R.id.tv_title,MyUtil.getColor(R.color.white));
                    }
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the tapped index is stored, and nothing is reported until OK. A full
                    // notifyDataSetChanged is used because both the previously highlighted row and
                    // the new one must repaint.
                    pos=position;
                    baseQuickAdapter.notifyDataSetChanged();
                }
            });
            RecyclerViewUtils.setVerticalLinearLayout(listSelect);
            listSelect.addItemDecoration(new SpacesItemDecoration(0,2));
            // Binding attaches the adapter to the list after the vertical layout and the spacing
            // decoration are set up.
            baseQuickAdapter.bindToRecyclerView(listSelect);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the index, not the item, so callers look it up in their own list; with an
                // empty list this still fires with whatever pos holds.
                onDialogClickListener.onClick(pos);
                cancel();
            }
        });


        setContentView(dialog_view);
        DisplayMetrics d = RxDeviceTool.getDisplayMetrics(context);
        // The dialog is 80% of the screen width, cast down to whole pixels; for example, a 1080 px
        // wide screen gives 864 px.
        mLayoutParams.width = (int) (d.widthPixels * 0.8);
        mLayoutParams.gravity = Gravity.CENTER;
    }

    /**
     * newData is copied before the held list is cleared, so passing that same list keeps its
     * items. selectPos is not range-checked.
     */
    public void refreshData(List<E> newData,int selectPos){
        List<E> copy = new ArrayList<>(newData);
        selectData.clear();
        selectData.addAll(copy);
        pos=selectPos;
        baseQuickAdapter.notifyDataSetChanged();
    }
    /**
     * Moves the highlight without touching the data, for example to preselect the current choice
     * before showing the dialog.
     */
    public void setPos(int pos){
        this.pos=pos;
        baseQuickAdapter.notifyDataSetChanged();
    }



}
