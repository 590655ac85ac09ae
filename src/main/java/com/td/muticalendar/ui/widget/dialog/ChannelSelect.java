/*
 * Popup dialog that lists string options in a vertical RecyclerView, places itself beside a given
 * anchor view and highlights one selected row. The adapter is bound to the selectData list, which
 * refreshData fills in place together with the selected index pos. Tapping a row stores its
 * position as the new selection, reports that position to the OnDialogClickListener and dismisses
 * the dialog. The window position comes from the anchor's on-screen location, and its width is 40
 * percent of the screen width.
 */
package com.td.muticalendar.ui.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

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

public class ChannelSelect extends RxDialog {
    private RecyclerView listSelect;
    private OnDialogClickListener onDialogClickListener;
    /**
     * Index of the highlighted row; changing it needs a full adapter refresh so convert can
     * recolor every row.
     */
    private int pos;

    /**
     * The same list instance the adapter renders, so it must be changed in place rather than
     * reassigned.
     */
    private List<String> selectData;// 数据源

    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;// 集合适配器

    public ChannelSelect(Context context, OnDialogClickListener onDialogClickListener, View view) {
        super(context);
        this.onDialogClickListener = onDialogClickListener;
        selectData = new ArrayList<>();
        initView(context, view);
    }


    private void initView(Context context, View view) {
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_channel, null);
        listSelect = (RecyclerView) dialog_view.findViewById(R.id.list_select);
        baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_channel_select, selectData) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {

                helper.setText(R.id.tv_title,item);

                // Each bind recolors its row: gray when the holder-reported position differs from
                // pos, colorPrimary when it matches.
                if (helper.getClickPosition(baseQuickAdapter) != pos) {
                    helper.setTextColor(R.id.tv_title, MyUtil.getColor(R.color.gray));

                } else {
                    helper.setTextColor(R.id.tv_title, MyUtil.getColor(R.color.colorPrimary));
                }
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is updated first, then the listener receives the position as its
                // argument, and only then is the dialog cancelled.
                setPos(position);
                onDialogClickListener.onClick(position);
                cancel();

            }
        });

        RecyclerViewUtils.setVerticalLinearLayout(listSelect);
        listSelect.addItemDecoration(new SpacesItemDecoration(0, 2));
        baseQuickAdapter.bindToRecyclerView(listSelect);
        setContentView(dialog_view);
        DisplayMetrics d = RxDeviceTool.getDisplayMetrics(context);
        Resources localResources = Resources.getSystem();
        int statusHeight = localResources.getDimensionPixelSize(localResources.getIdentifier("status_bar_height", "dimen", "android"));
        int[] location = new int[2];
        // Fills location with the anchor's top-left corner in screen pixels.
        view.getLocationOnScreen(location);


        int x = location[0];
        int y = location[1];
        Log.i("TAG", "HTTP  ----高度----" + x + "--" + y + "--view.getLeft"+view.getLeft()+"--getRight--"+view.getRight()+"--getTop--"+view.getTop()+"--getBottom--"+view.getBottom()+"getHeight"+view.getHeight());


        // With LEFT|TOP gravity, x and y are offsets from the left and top edges, so the popup
        // starts 20 px to the right of the anchor's left edge and level with its top.
        mLayoutParams.x = x + 20; // 新位置X坐标
        mLayoutParams.y = y; // 新位置Y坐标
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // E.g. a display 1080 px wide gives a popup 432 px wide.
        mLayoutParams.width = (int) (d.widthPixels * 0.4); // 宽度
    }

    /**
     * 刷新列表数据并修改选中的位置
     *
     * @param newData   新的数据
     * @param selectPos 选中的位置
     */
    public void refreshData(List<String>newData,int selectPos) {

        // Clearing and refilling keeps the adapter's list reference valid; newData must not be
        // null, since addAll would throw.
        selectData.clear();
        selectData.addAll(newData);
        if (selectData==null||selectData.size()==0){
            // An empty list hides the RecyclerView entirely.
            listSelect.setVisibility(View.GONE);
        } else {
            listSelect.setVisibility(View.VISIBLE);
        }


        this.pos=selectPos;


        baseQuickAdapter.notifyDataSetChanged();
    }

    public void setPos(int pos) {
        this.pos = pos;
        // Notifies the whole data set so that both the old and the new highlighted rows are
        // rebound.
        baseQuickAdapter.notifyDataSetChanged();
    }


}
