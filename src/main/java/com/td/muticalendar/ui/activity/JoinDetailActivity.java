/*
 * Lists the people taking part in one incident, each shown with a coloured status badge. initData
 * builds the adapter, then posts the intent's id and the user token to the list endpoint. A
 * successful response replaces the list's contents. When the response also carries a qrcode
 * string, a small QR image becomes the toolbar's right icon, and tapping it opens a larger QR
 * dialog.
 */
package com.td.muticalendar.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityJoinDetailBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.JoinDetailBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.ui.adapter.base.BaseViewHolder;
import com.td.muticalendar.ui.vm.JoinDetailViewModel;
import com.td.muticalendar.ui.widget.dialog.RxDialogQRCode;
import com.td.muticalendar.util.MyUtil;
import com.vondear.rxtools.view.RxQRCode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class JoinDetailActivity extends BaseThemeActivity<ActivityJoinDetailBinding, JoinDetailViewModel> {
    private BaseQuickAdapter<JoinDetailBean.ListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * The same list instance backs the adapter, so it is changed in place and the adapter is then
     * notified.
     */
    private List<JoinDetailBean.ListBean> data = new ArrayList<>();
    private int id;


    @Override
    public int initContentView() {
        return R.layout.activity_join_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public JoinDetailViewModel initViewModel() {
        return new JoinDetailViewModel(this, binding);
    }

    @Override
    public void initData() {
        baseQuickAdapter = new BaseQuickAdapter<JoinDetailBean.ListBean, BaseViewHolder>(R.layout.list_item_join, data) {

            @Override
            protected void convert(BaseViewHolder helper, JoinDetailBean.ListBean item) {
                // Loads the person's image into iv_head with rounded corners.
                helper.setImgRound(R.id.iv_head, item.getImage());
                helper.setText(R.id.tv_name, item.getNickname());
                // Status codes map to labels and colours: 1 sent, 2 accepted, 3 refused, 4
                // awaiting check-in, 5 checked in. Any other value sets neither text nor colour.
                switch (item.getStatus()) {
                    case 1:
                        helper.setText(R.id.tv_status, "已发送");
                        helper.setBackgroundColor(R.id.tv_status, Color.parseColor("#BEBE25"));
                        break;
                    case 2:
                        helper.setText(R.id.tv_status, "已接受");
                        helper.setBackgroundColor(R.id.tv_status, Color.parseColor("#358CD6"));
                        break;
                    case 3:
                        helper.setText(R.id.tv_status, "已拒绝");
                        helper.setBackgroundColor(R.id.tv_status, Color.parseColor("#D85454"));
                        break;
                    case 4:
                        helper.setText(R.id.tv_status, "待签到");
                        helper.setBackgroundColor(R.id.tv_status, Color.parseColor("#358CD6"));
                        break;
                    case 5:
                        helper.setText(R.id.tv_status, "已签到");
                        helper.setBackgroundColor(R.id.tv_status, Color.parseColor("#409324"));
                        break;
                    default:
                        break;
                }
            }
        };
        binding.listJoin.setLayoutManager(new LinearLayoutManager(context));
        binding.listJoin.setNestedScrollingEnabled(false);
        // bindToRecyclerView attaches the adapter to listJoin.
        baseQuickAdapter.bindToRecyclerView(binding.listJoin);
        // If the extra is missing, 0 is used as the id.
        id = getIntent().getIntExtra("id", 0);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", Constants.userToken);
        hashMap.put("id", id);
        RetrofitClient.requestPost(context, "index/Incident/getList", hashMap)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Type type = new TypeToken<BaseJson<JoinDetailBean>>(){}.getType();
                        BaseJson<JoinDetailBean> json = GsonTransformUtil.toBaseBean(responseBody, type);
                        // Only the success code updates the screen; a null body or any other code
                        // leaves the list and toolbar as they were.
                        if(json != null && json.getCode() == Api.RequestSuccess){
                            JoinDetailBean newData = json.getData();
                            List<JoinDetailBean.ListBean> list = newData.getList();
                            // Cleared and refilled rather than reassigned, so the adapter keeps
                            // the same list.
                            JoinDetailActivity.this.data.clear();
                            data.addAll(list);
                            baseQuickAdapter.notifyDataSetChanged();
                            String qrcode = newData.getQrcode();
                            if(qrcode != null){
                                // The QR bitmap is made 30 dp square to fit as a toolbar icon.
                                Bitmap bm = RxQRCode.creatQRCode(qrcode, MyUtil.dp2px(30), MyUtil.dp2px(30));
                                binding.includeToolbar.baseToolBar.setRightIcon(new BitmapDrawable(getResources(),bm));
                                binding.includeToolbar.baseToolBar.setRightViewOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is created from the qrcode on the first tap
                                        // and reused on later taps.
                                        if (rxDialogQRCode == null) {
                                            rxDialogQRCode = new RxDialogQRCode(context, qrcode);
                                        }
                                        rxDialogQRCode.show();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Shared by the toolbar click listener so one dialog instance is kept.
     */
    private RxDialogQRCode rxDialogQRCode;

    @Override
    public void initViewObservable() {

    }

}
