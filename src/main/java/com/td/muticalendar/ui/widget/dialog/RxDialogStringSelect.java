/*
 * Shows a centered single-choice dialog over plain strings that starts empty and is filled later
 * through refreshData, which also sets the highlighted index. The adapter is always built up front
 * over an internal list that this dialog owns. refreshData switches between the empty-state text
 * and the list on every call. Tapping a row only moves pos and repaints; OK hands pos to the
 * OnDialogClickListener and closes, while Cancel just closes.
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
import com.td.muticalendar.ui.adapter.RecyclerViewUtils;
import com.td.muticalendar.ui.adapter.base.BaseViewHolder;
import com.td.muticalendar.ui.adapter.divider.SpacesItemDecoration;
import com.td.muticalendar.util.MyUtil;
import com.vondear.rxtools.RxDeviceTool;
import com.vondear.rxtools.view.dialog.RxDialog;

import java.util.ArrayList;
import java.util.List;

public class RxDialogStringSelect extends RxDialog {
    private OnDialogClickListener onDialogClickListener;
    /**
     * Created in the constructor and given once to the adapter; it is refilled in place rather
     * than replaced, so the adapter keeps reading the same list.
     */
    private List<String> selectData;
    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;
    private int pos;
    /**
     * Kept as fields, unlike the generic dialog, because refreshData switches their visibility
     * after construction.
     */
    private TextView tvNone;
    private RecyclerView listSelect;

    public RxDialogStringSelect(Context context,OnDialogClickListener onDialogClickListener) {
        super(context);
        this.onDialogClickListener = onDialogClickListener;
        this.selectData = new ArrayList<>();
        initView(context);
    }


    private void initView(Context context) {
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select, null);
        listSelect=dialog_view.findViewById(R.id.list_select);
        tvNone=dialog_view.findViewById(R.id.tv_none);
        Button ok=dialog_view.findViewById(R.id.btn_ok);
        Button cancel=dialog_view.findViewById(R.id.btn_cancel);
        // The adapter is built before any data exists and shows no rows until refreshData fills
        // selectData and notifies it.
        baseQuickAdapter=new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_select, selectData) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_title, item);
                // Only the text colour marks the selection: primary for the row matching pos and
                // color_69 for all others; the row background is left as the layout sets it.
                if(helper.getClickPosition(baseQuickAdapter)!=pos){
                    helper.setTextColor(R.id.tv_title,MyUtil.getColor(R.color.color_69));
                }else{
                    helper.setTextColor(R.id.tv_title,MyUtil.getColor(R.color.colorPrimary));
                }
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pos=position;
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
        RecyclerViewUtils.setVerticalLinearLayout(listSelect);
        listSelect.addItemDecoration(new SpacesItemDecoration(0,2));
        // The list and its adapter exist even while empty, so refreshData only has to notify
        // rather than build anything.
        baseQuickAdapter.bindToRecyclerView(listSelect);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is reported even when no strings were loaded, so the listener receives
                // whatever index was last stored.
                onDialogClickListener.onClick(pos);
                cancel();
            }
        });


        setContentView(dialog_view);
        DisplayMetrics d = RxDeviceTool.getDisplayMetrics(context);
        mLayoutParams.width = (int) (d.widthPixels * 0.8);
        mLayoutParams.gravity = Gravity.CENTER;
    }

    /**
     * newData must not be null, since it is passed straight to addAll. Its size decides which view
     * shows: for example, an empty newData shows the empty text and hides the list. selectPos is
     * stored as given, without checking it against the new size.
     */
    public void refreshData(List<String> newData,int selectPos){
        selectData.clear();
        selectData.addAll(newData);
        if(selectData==null||selectData.size()==0){
            tvNone.setVisibility(View.VISIBLE);
            listSelect.setVisibility(View.GONE);
        }else {
            tvNone.setVisibility(View.GONE);
            listSelect.setVisibility(View.VISIBLE);
        }
        // pos is set before the single notifyDataSetChanged, so the new rows and the new highlight
        // are drawn in one pass.
        pos=selectPos;
        baseQuickAdapter.notifyDataSetChanged();
    }
    public void setPos(int pos){
        this.pos=pos;
        baseQuickAdapter.notifyDataSetChanged();
    }
}
