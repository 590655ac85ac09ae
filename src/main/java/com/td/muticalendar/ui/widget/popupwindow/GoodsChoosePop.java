/*
 * Shows a full-screen popup that slides up from the bottom for ordering a product. The OrderBean
 * styles are listed as tags, and the first entry supplies the initial price and image, so the list
 * must be non-empty. Tapping a tag makes that style mChooseGoods, resets the count to 1 and
 * refreshes the view through setUI. The "-" and "+" buttons then move mCount between 1 and that
 * style's inventory, greying out whichever limit is hit. The exchange button opens
 * OrderDetailsActivity with the chosen style and count, then dismisses the popup; mSelected,
 * mChooseGoods, mCount and mInStock are shared by the tag listeners, the click handler and setUI.
 */
package com.td.muticalendar.ui.widget.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.td.muticalendar.R;
import com.td.muticalendar.entity.OrderBean;
import com.td.muticalendar.ui.activity.OrderDetailsActivity;
import com.td.muticalendar.util.MyUtil;
import com.vondear.rxtools.view.RxToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品下单弹窗
 */
public class GoodsChoosePop extends PopupWindow implements View.OnClickListener {
    private ImageView mExit;
    private ImageView mGoodsPic;
    private TextView mTvReduce;
    private TextView mTvAdd;
    private TextView mTvCount;
    private TagFlowLayout mTab;
    private TextView mTvPays;
    private TextView mTvExchange;
    /**
     * Null until a tag is chosen; every button branch in onClick checks it before acting, and
     * setUI reads its price.
     */
    private OrderBean mChooseGoods;
    /**
     * The quantity being ordered, kept between 1 and the chosen style's inventory by the "+" and
     * "-" handlers.
     */
    private int mCount = 1;
    /**
     * Inventory of the most recently chosen style; setUI switches to the out-of-stock view when it
     * is 0.
     */
    private int mInStock = 1;
    protected View mView;
    private Context mContext;
    /**
     * 已选中的标签
     */
    Set<Integer> mSelected = new HashSet<>();
    LayoutInflater mInflater;
    List<OrderBean> dataBeans;
    public GoodsChoosePop(Context context ,List<OrderBean> list) {
        super(context);

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView=mInflater.inflate(R.layout.view_goods_choose, null);
        mContext = context;

        mExit = mView.findViewById(R.id.iv_exit);
        mGoodsPic = mView.findViewById(R.id.iv_goods);
        mTvReduce = mView.findViewById(R.id.tv_reduce);
        mTvAdd = mView.findViewById(R.id.tv_add);
        mTvCount = mView.findViewById(R.id.tv_count);
        mTab = mView.findViewById(R.id.tfl_tab);
        mTvPays = mView.findViewById(R.id.tv_pays);
        mTvExchange = mView.findViewById(R.id.tv_exchange);

        mView=mView;

        dataBeans = list;
        mTvReduce.setOnClickListener(this::onClick);
        mTvAdd.setOnClickListener(this::onClick);
        mTvExchange.setOnClickListener(this::onClick);
        mExit.setOnClickListener(this::onClick);

        // Each tag shows the style's type text and is inflated without being attached, so the flow
        // layout can position it.
        mTab.setAdapter(new TagAdapter<OrderBean>(dataBeans) {
            @Override
            public View getView(FlowLayout parent, int position, OrderBean data) {
                TextView tv = (TextView) mInflater.inflate(R.layout.view_tv_tab, mTab, false);
                tv.setText(data.getType());
                return tv;
            }
        });
        // Before any choice, the price and image come from the first style, and the price is shown
        // without multiplying by a count.
        mTvPays.setText(dataBeans.get(0).getType_price() + "福元");
        Glide.with(mGoodsPic.getContext()).load(MyUtil.addImageUrlHead(dataBeans.get(0).getType_image())).into(mGoodsPic);
        mTab.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // An empty selection means the tap deselected the tag, so the choice is cleared
                // and the count buttons stop acting until another tag is chosen.
                if (mSelected.isEmpty()) {
                    mChooseGoods = null;
                }else {
                    OrderBean data = dataBeans.get(position);
                    // Stock is copied before setUI runs, so its out-of-stock check sees the new
                    // style.
                    mInStock = data.getType_inventory();
                    Glide.with(mGoodsPic.getContext()).load(MyUtil.addImageUrlHead(data.getType_image())).into(mGoodsPic);
                    mCount = 1;
                    mChooseGoods = data;
                    setUI();
                    // A "+" greyed at the last style's stock takes taps again for this style.
                    mTvAdd.setClickable(true);
                    mTvAdd.setTextColor(mContext.getResources().getColor(R.color.black));
                }
                return true;
            }
        });
        mTab.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Replaces the set with the one reported by the layout; onTagClick consults it to
                // tell a selection from a deselection.
                mSelected = selectPosSet;
            }
        });

        //设置PopupWindow的View
        this.setContentView(mView);
        //设置PopupWindow弹窗宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹窗高度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹窗可点击
        this.setFocusable(true);
        //设置PopupWindow弹出动画及背景
        this.setAnimationStyle(R.style.PopupBottomIn);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(cd);
        mView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Releasing a touch above the top of the bottom panel dismisses the popup, which
                // acts as a tap on the dimmed area.
                int height = mView.findViewById(R.id.linearLayout_popwindow_bottom).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the content view.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_exit:
                dismiss();
                break;
            case R.id.tv_reduce:
                if (mChooseGoods!=null) {
                    // At a count of 1 the button is greyed and made unclickable instead of going
                    // below 1; each step down restores "+", each step up restores this one.
                    if (mCount>1) {
                        mCount--;
                        setUI();
                        mTvAdd.setClickable(true);
                        mTvAdd.setTextColor(mContext.getResources().getColor(R.color.black));
                    }else {
                        mTvReduce.setClickable(false);
                        mTvReduce.setTextColor(mContext.getResources().getColor(R.color.white_transparent));
                    }
                }
                break;
            case R.id.tv_add:
                if (mChooseGoods!=null) {
                    // Example with an inventory of 3: taps take the count from 1 to 2 to 3, and a
                    // fourth tap greys out and disables "+" instead of reaching 4.
                    if (mCount< mChooseGoods.getType_inventory()) {
                        mCount++;
                        setUI();
                        mTvReduce.setClickable(true);
                        mTvReduce.setTextColor(mContext.getResources().getColor(R.color.black));
                    }else {
                        mTvAdd.setClickable(false);
                        mTvAdd.setTextColor(mContext.getResources().getColor(R.color.white_transparent));
                    }
                }
                break;
            case R.id.tv_exchange:
                // Tapping exchange with no style chosen only shows a prompt.
                if (mChooseGoods==null) {
                    RxToast.showToast("请选择商品样式/数量");
                }else if (mChooseGoods.getType_inventory()>0) {
                    Intent intent = new Intent(mView.getContext(), OrderDetailsActivity.class);
                    // The order page receives the count under "goods_count" and the serialized
                    // style under "goods"; the popup closes once the activity is started.
                    intent.putExtra("goods_count",mCount);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods",mChooseGoods);
                    intent.putExtras(bundle);
                    mView.getContext().startActivity(intent);
                    dismiss();
                }else {
                    RxToast.showToast(mChooseGoods.getName()+"暂无库存");
                }
                break;
        }
    }

    private void setUI() {
        // When stock is 0, "+" and "-" are hidden and exchange is disabled and greyed; otherwise
        // they return and the count is shown.
        if (mInStock==0) {
            mTvCount.setText("暂无库存");
            mTvCount.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            mTvAdd.setVisibility(View.INVISIBLE);
            mTvReduce.setVisibility(View.INVISIBLE);
            mTvExchange.setEnabled(false);
            mTvExchange.setBackgroundColor(mContext.getResources().getColor(android.R.color.darker_gray));
        }else {
            mTvAdd.setVisibility(View.VISIBLE);
            mTvReduce.setVisibility(View.VISIBLE);
            mTvCount.setText(""+mCount);
            mTvExchange.setEnabled(true);
            mTvCount.setTextColor(mContext.getResources().getColor(android.R.color.black));
            mTvExchange.setBackgroundColor(mContext.getResources().getColor(R.color.cornflowerblue));
        }
        // The total is the count times the unit price, e.g. 3 × 20 gives "60福元". This line
        // dereferences mChooseGoods, so setUI must run only after a style is chosen.
        mTvPays.setText(mCount*mChooseGoods.getType_price()+"福元");
    }
}
