/*
 * Shows one calendar event's details and handles the user's actions on it. The constructor and
 * setData both pass the event to refreshData. refreshData turns numeric codes and second-based
 * timestamps into display strings, sets view visibility, fills fourteen text views and wires the
 * toolbar button to either delete or edit. The sign button's command reads the label refreshData
 * chose, and uses it to open location sign-in, scan sign-in or the participation list. Agree,
 * reject and delete post to the server; on success they broadcast UPDATE_EVENT and finish the
 * screen. The guide command lists the installed map apps and launches navigation to the event's
 * coordinates.
 */
package com.td.muticalendar.ui.vm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityEventInfoBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.EventInfo;
import com.td.muticalendar.entity.IncidentBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.ui.activity.JoinDetailActivity;
import com.td.muticalendar.ui.activity.ScanCodeActivity;
import com.td.muticalendar.ui.activity.SchemeEditActivity;
import com.td.muticalendar.ui.activity.SignActivity;
import com.td.muticalendar.ui.widget.dialog.DialogWithYesNoUtils;
import com.td.muticalendar.ui.widget.dialog.SelectDialog;
import com.td.muticalendar.util.DateUtil;
import com.td.muticalendar.util.MyUtil;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.Utils;

import okhttp3.ResponseBody;

public class EventViewModel extends ToolbarViewModel<ActivityEventInfoBinding> {

    /**
     * Display strings computed by refreshData and written into the views by setText;
     * mSignButtonText also decides what onSignClickCommand does. A field that a refresh does not
     * set keeps its earlier value, or stays null on the first refresh.
     */
    public String startTime, endTime, remindTime, mRepe, mSign, mAddress, mFy, mFileName, mLabelName, mSignButtonText;
    private boolean mIsEdit = true;
    public EventInfo mEvent;
    /**
     * Labels shown on the sign button. onSignClickCommand compares mSignButtonText against these
     * exact strings, so editing one changes which action the button runs.
     */
    private final String CONST_ADDRESS_SIGN = "地址签到", CONST_SCAN_CODE_SIGN = "扫码签到";

    /**
     * refreshData runs inside this constructor and reads views from binding, so binding has to be
     * set by the time super returns.
     */
    public EventViewModel(Context context, ActivityEventInfoBinding binding, EventInfo entity) {
        super(context, binding);
        toolbarTitle = "事件详情";
        mEvent = entity;
        refreshData(mEvent);
    }

    /**
     * Replaces the shown event and recomputes every derived string, visibility and toolbar
     * listener for it.
     */
    public void setData(EventInfo eventInfo) {
        mEvent = eventInfo;
        refreshData(mEvent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 签到
     */
    public BindingCommand onSignClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Sign-in only opens when mSignButtonText holds one of the two sign labels, which refreshData sets
            // only for is_agree 4.
            if ((CONST_SCAN_CODE_SIGN.equals(mSignButtonText) || CONST_ADDRESS_SIGN.equals(mSignButtonText))) {
                Date data = new Date(System.currentTimeMillis());
                // Milliseconds become whole seconds, the unit of the event's start and end times;
                // for example, 1,700 ms becomes 1 s.
                long shi_jian_chuo = data.getTime() / 1000;

                //如果在某一时间段内
                if (!DateUtil.isContainTime(shi_jian_chuo, mEvent.getStart_time(), mEvent.getEnd_time())) {
                    RxToast.showToast("亲，事件还没到签到时间哦~");
                } else {
                    Intent intent = new Intent();
                    // Address sign-in passes the event's coordinates and id to SignActivity; scan
                    // sign-in passes only the id.
                    if (CONST_ADDRESS_SIGN.equals(mSignButtonText)) {
                        intent.setClass(context, SignActivity.class);
                        intent.putExtra("longitude", mEvent.getLongitude());
                        intent.putExtra("latitude", mEvent.getLatitude());
                        intent.putExtra("id", mEvent.getId());
                    } else if (CONST_SCAN_CODE_SIGN.equals(mSignButtonText)) {
                        intent.setClass(context, ScanCodeActivity.class);
                        intent.putExtra("id", mEvent.getId());
                    }
                    context.startActivity(intent);
                }
            } else if ("查看参与情况".equals(mSignButtonText)) {
                Intent intent = new Intent(context, JoinDetailActivity.class);
                intent.putExtra("id", mEvent.getId());

                Bundle bundle = new Bundle();
                context.startActivity(intent);
            }
        }
    });

    /**
     * 拒绝
     */
    public BindingCommand onRejectClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Request type 1 selects the "已拒绝" toast in sendAgreeOrReject, and the URL selects the
            // server endpoint.
            sendAgreeOrReject(1, "index/Incident/disagree");
        }
    });

    /**
     * 接受事件
     */
    public BindingCommand onAgreeClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Request type 2 selects the "已同意" toast and posts to the agree endpoint.
            sendAgreeOrReject(2, "index/Incident/agree");
        }
    });

    /**
     * 引导
     */
    public BindingCommand onTourGuideClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showSelectGuide();
        }
    });

    SelectDialog dialog;

    /**
     * The name list is rebuilt on every call. The dialog and its listener are created only on the
     * first call with a non-empty list and are reused afterwards, so later clicks are resolved
     * against that first list.
     */
    private void showSelectGuide() {
        List<String> names = new ArrayList<>();
        if (MyUtil.isInstalled(context, "com.autonavi.minimap")) {
            names.add("高德地图");
        }
        if (MyUtil.isInstalled(context, "com.tencent.map")) {
            names.add("腾讯地图");
        }
        if (MyUtil.isInstalled(context, "com.baidu.BaiduMap")) {
            names.add("百度地图");
        }
        // When none of the three map packages is installed, no dialog is created and only a toast
        // is shown.
        if (names.size() == 0) {
            RxToast.showToast("手机未安装高德地图、百度地图、腾讯地图~~");
        } else {
            if (dialog == null) {
                dialog = new SelectDialog((Activity) context, new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Maps the chosen label back to a code for startIntentMap (0 Amap, 1
                        // Tencent, 2 Baidu), so the result does not depend on the list's position
                        // order.
                        String name = names.get(position);
                        if (name.equals("高德地图")) {
                            startIntentMap(0);
                        } else if (name.equals("腾讯地图")) {

                            startIntentMap(1);

                        } else if (name.equals("百度地图")) {

                            startIntentMap(2);

                        }
                    }
                }, names);
            }
            dialog.show();
        }
    }

    /**
     * Builds a navigation deep link for the chosen map app from mEvent's latitude, longitude and
     * address, then starts it. Codes other than 0 to 2 do nothing.
     */
    private void startIntentMap(int postion) {
        switch (postion) {
            case 0:
                // Amap navigation URI; dev=0 tells Amap the coordinates are already GCJ-02, and
                // the address is appended URI-encoded.
                StringBuffer amapUri = new StringBuffer("androidamap://navi?sourceApplication=").append("amap");
                amapUri.append("&lat=").append(mEvent.getLatitude())
                        .append("&lon=").append(mEvent.getLongitude())
                        .append("&keywords=" + Uri.encode(mEvent.getAddress()))
                        .append("&dev=").append(0)
                        .append("&style=").append(2);
                Intent intentAMap = new Intent("android.intent.action.VIEW",
                        android.net.Uri.parse(amapUri.toString()));
                // Pinning the package sends the VIEW intent to the Amap app only.
                intentAMap.setPackage("com.autonavi.minimap");
                context.startActivity(intentAMap);
                break;
            case 1:
                // Tencent route plan in drive mode: tocoord takes "lat,lon" and the destination
                // name is URI-encoded.
                StringBuffer tencentUri = new StringBuffer("qqmap://map/routeplan?type=drive")
                        .append("&tocoord=").append(mEvent.getLatitude()).append(",").append(mEvent.getLongitude())
                        .append("&to=" + Uri.encode(mEvent.getAddress()));
                Intent intentTencent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(tencentUri.toString()));
                context.startActivity(intentTencent);
                break;
            case 2:
                Intent intentBaidu = new Intent();
                // 百度地图使用 BD09 坐标，需从 GCJ02 转换
                LatLng bdLat = MyUtil.GCJ2BD(new LatLng(Double.parseDouble(mEvent.getLatitude()), Double.parseDouble(mEvent.getLongitude())));
                // The Baidu destination uses the converted pair and passes this app's package name
                // as src.
                intentBaidu.setData(Uri.parse("baidumap://map/direction?destination=latlng:" + bdLat.latitude + "," + bdLat.longitude + "|name:" + Uri.encode(mEvent.getAddress()) + "&mode=driving&src=" + context.getPackageName()));
                Log.i("http", "HTTP ------" + mEvent.getLatitude() + "----" + mEvent.getLongitude() + "  ------d1 " + bdLat.latitude + "  -----d2" + bdLat.longitude);
                context.startActivity(intentBaidu);
                break;
        }
    }

    /**
     * 发送同意或者拒绝
     */
    private void sendAgreeOrReject(final int requestType, String url) {
        // Body fields are incident_id as a string, the global user token, and the push
        // registration id. The id comes from the saved "jPushId" preference, or from JPush when
        // that preference is empty.
        HashMap<String, Object> map = new HashMap<>();
        map.put("incident_id", mEvent.getId() + "");
        map.put("token", Constants.userToken);
        map.put("registerId", RxSPTool.getString(context, "jPushId").isEmpty() ? JPushInterface.getRegistrationID(context)
                                                                               : RxSPTool.getString(context, "jPushId"));
        // ErrorHandleSubscriber receives transport errors, and onNext only inspects the decoded
        // JSON code.
        RetrofitClient.requestPost(context, url, map).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                Type type = new TypeToken<BaseJson<String>>() {}.getType();
                // If parsing yields null, the response is ignored and the screen stays open.
                BaseJson<String> info = GsonTransformUtil.toBaseBean(body, type);
                if (info != null) {
                    if (info.getCode() == Api.RequestSuccess) {
                        switch (requestType) {
                            case 1:
                                RxToast.showToast("已拒绝");
                                break;
                            case 2:
                                RxToast.showToast("已同意");
                                break;
                        }
                        // Broadcasts UPDATE_EVENT so listeners can reload events, then closes this
                        // screen.
                        BroadcastManager.getInstance(context).sendBroadcast(Constants.UPDATE_EVENT);
                        finish();
                    } else if (info.getCode() == 400) {
                        // Code 400 is sent into this subscriber's own error path instead of
                        // showing a toast.
                        onError(new Throwable("400"));
                    } else {
                        // Any other code shows the server message as a warning and leaves the
                        // screen open.
                        RxToast.warning(info.getMsg());
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新数据
     */
    private void refreshData(EventInfo eventInfo) {
        // The sign button is reset to visible on every refresh; only is_agree 0 without invitees
        // and is_agree 1 hide it again below.
        binding.tvSign.setVisibility(View.VISIBLE);
        // A null event or id 0 skips everything else, leaving the texts and toolbar as they were.
        if (eventInfo != null && eventInfo.getId() != 0) {
            // Times are stored in seconds; appending "000" turns them into milliseconds for
            // stampToDate, so 90 becomes "90000".
            startTime = DateUtil.stampToDate(mEvent.getStart_time() + "000", "yyyy-MM-dd HH:mm");
            endTime = DateUtil.stampToDate(mEvent.getEnd_time() + "000", "yyyy-MM-dd HH:mm");
            remindTime = DateUtil.stampToDate(mEvent.getRemind_time() + "000", "yyyy-MM-dd HH:mm");

            //重复
            switch (mEvent.getRepetition()) {
                case 0:
                    mRepe = "不提醒";
                    break;
                case 1:
                    mRepe = "不重复";
                    break;
                case 2:
                    mRepe = "每天";
                    break;
                case 3:
                    mRepe = "每周";
                    break;
                case 4:
                    mRepe = "每月";
                    break;
                case 5:
                    mRepe = "每年";
                    break;
            }
            //签到
            switch (mEvent.getTypes()) {
                case 0:
                    mSign = "无";
                    break;
                case 1:
                    mSign = CONST_ADDRESS_SIGN;
                    binding.tvLookAddress.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mSign = CONST_SCAN_CODE_SIGN;
                    break;
            }
            //附件
            mFileName = mEvent.getFile_id().isEmpty() ? "无" : mEvent.getFile_name();
            //费用
            switch (mEvent.getPrice_status()) {
                case 0:
                    mFy = "无";
                    break;
                case 1:
                    mFy = "赠送" + mEvent.getPrice() + "福元/人";
                    break;
                case 2:
                    mFy = "收取" + mEvent.getPrice() + "福元/人";
                    break;
            }
            //邀请类型（0-待参与人答复，1-待本人处理，2-同意，3-拒绝，4-签到，5-已签到）
            switch (mEvent.getIs_agree()) {
                // While replies are pending, the button is hidden if there are no invitees;
                // otherwise it opens the participation details.
                case 0:
                    if (mEvent.getInvite_name().isEmpty()) {
                        binding.tvSign.setVisibility(View.GONE);
                    } else {
                        mSignButtonText = "查看参与情况";
                        binding.tvSign.setVisibility(View.VISIBLE);
                    }
                    mIsEdit = true;
                    break;
                // While this user's answer is awaited, the sign button gives way to the
                // agree/reject layout and tip.
                case 1:
                    mIsEdit = false;
                    //隐藏底部签到布局按钮
                    binding.tvSign.setVisibility(View.GONE);
                    //显示，是否参加布局
                    binding.llChoose.setVisibility(View.VISIBLE);
                    binding.tvTip.setVisibility(View.VISIBLE);
                    break;
                // Accepted and rejected only show a status label. Neither matches a sign command,
                // so clicking does nothing.
                case 2:
                    mIsEdit = true;
                    mSignButtonText = "已接受";
                    break;
                case 3:
                    mIsEdit = false;
                    mSignButtonText = "已拒绝";
                    break;
                case 4:
                    mIsEdit = false;
                    // Types 1 and 2 are the address and scan sign methods; any other type leaves
                    // mSignButtonText unchanged, so the sign button stays inactive.
                    if (mEvent.getTypes() == 1) {
                        mSignButtonText = CONST_ADDRESS_SIGN;
                    } else if (mEvent.getTypes() == 2) {
                        mSignButtonText = CONST_SCAN_CODE_SIGN;
                    }
                    break;
                case 5:
                    mIsEdit = false;
                    mSignButtonText = "已签到";
                    break;
            }
            //地址
            mAddress = mEvent.getAddress().isEmpty() ? "无" : mEvent.getAddress();
            //标签
            mLabelName = mEvent.getLabel_name();

            // The two arrays are paired by index, with 14 entries each. setText writes nothing if
            // their lengths differ, so add or remove entries in both arrays together.
            TextView[] tv = {binding.title, binding.content, binding.startTime, binding.invite, binding.endTime,
                    binding.hintTime,
                    binding.repe,
                    binding.address, binding.sign, binding.fy, binding.fileName, binding.labelName, binding.tvSign, binding.crateName};
            String[] str = {mEvent.getTitle(), mEvent.getContent(), startTime, mEvent.getInvite_name().isEmpty() ? "无"
                                                                                                                 : mEvent.getInvite_name(),
                    endTime, remindTime, mRepe, mAddress, mSign, mFy, mFileName, mLabelName, mSignButtonText, mEvent.getUser_name()
            };
            setText(tv, str);
            //是否是编辑按钮
            if (mEvent.getIsend() == 2) {
                binding.includeToolbar.baseToolBar.setRightText("");
                binding.includeToolbar.baseToolBar.setRightDrawableRight(R.drawable.my_delete);
                binding.includeToolbar.baseToolBar.setRightViewOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteScheme();
                    }
                });
            } else {
                binding.includeToolbar.baseToolBar.setRightText("编辑");
                binding.includeToolbar.baseToolBar.setRightViewOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SchemeEditActivity.class);
                        // changeData parses longitude and latitude as doubles; an empty
                        // coordinate (an event with no place) becomes 0.
                        IncidentBean incidentBean = changeData(mEvent);
                        // SchemeEditActivity receives the IncidentBean as the serializable "data",
                        // plus invite_name and type "scheme_update".
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", incidentBean);
                        intent.putExtras(bundle);
                        intent.putExtra("invite_name", mEvent.getInvite_name());
                        intent.putExtra("type", "scheme_update");
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 删除事件
     */
    private void deleteScheme() {
        // The delete request is sent only after the user confirms this dialog.
        DialogWithYesNoUtils.getInstance().showDialog(context, "确认删除这个事件吗?", new DialogWithYesNoUtils.DialogCallBack() {
            @Override
            public void execEvent() {
                HashMap<String, Object> map = new HashMap<>();
                // The token here comes from the saved login info, whereas sendAgreeOrReject uses
                // Constants.userToken.
                map.put("token", SettingPrefUtil.getLoginUserInfo(Utils.getContext()).getToken());
                map.put("id", mEvent.getId());
                RetrofitClient.requestPost(context, "index/Incident/deleteIncident", map).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Type type = new TypeToken<BaseJson<Object>>() {}.getType();
                        BaseJson<Object> json = GsonTransformUtil.toBaseBean(responseBody, type);
                        // Handled the same way as sendAgreeOrReject: success broadcasts and
                        // finishes, 400 goes to onError, and other codes show the server message.
                        if (json != null) {
                            if (json.getCode() == Api.RequestSuccess) {
                                //刷新日程列表
                                BroadcastManager.getInstance(context).sendBroadcast(Constants.UPDATE_EVENT);
                                RxToast.success("删除成功~");
                                finish();
                            } else if (json.getCode() == 400) {
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(json.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Copies an EventInfo into the IncidentBean form that the edit screen takes; a null event
     * gives a null result.
     */
    private IncidentBean changeData(EventInfo event) {
        IncidentBean incidentBean = null;
        if (event == null) {
            incidentBean = null;
        } else {
            incidentBean = new IncidentBean();
            incidentBean.setId(event.getId());
            incidentBean.setTitle(event.getTitle());
            incidentBean.setContent(event.getContent());
            incidentBean.setStart_time(event.getStart_time());
            incidentBean.setEnd_time(event.getEnd_time());
            incidentBean.setRemind_time(event.getRemind_time());
            incidentBean.setRepetition(event.getRepetition());
            incidentBean.setAddress(event.getAddress());
            // 没有地点的事件坐标是空串，按 0,0 处理（同编辑页的"无"地址）
            incidentBean.setLongitude(event.getLongitude().isEmpty() ? 0d : Double.parseDouble(event.getLongitude()));
            incidentBean.setLatitude(event.getLatitude().isEmpty() ? 0d : Double.parseDouble(event.getLatitude()));
            incidentBean.setInvite(event.getInvite());
            incidentBean.setPrice(event.getPrice());
            incidentBean.setPrice_status(event.getPrice_status());
            incidentBean.setLabel_id(event.getLabel_id());
            incidentBean.setTypes(event.getTypes());
            incidentBean.setTime_type1(event.getTime_type1());
            incidentBean.setTime_type2(event.getTime_type2());
            incidentBean.setTime_type3(event.getTime_type3());
            // The field names differ here: is_sms fills push_type, and user_id fills create_id.
            incidentBean.setPush_type(event.getIs_sms());
            incidentBean.setBell(event.getBell());
            incidentBean.setCreate_id(event.getUser_id());
            incidentBean.setFile_id(event.getFile_id());
            incidentBean.setFile_name(event.getFile_name());
        }
        return incidentBean;
    }

    /**
     * Writes values[i] into textView[i]. When the two arrays differ in length, no view is written
     * at all.
     */
    private void setText(TextView[] textView, String[] values) {
        if (textView.length == values.length) {
            for (int i = 0; i < textView.length; i++) {
                textView[i].setText(values[i]);
            }
        }
    }
}
