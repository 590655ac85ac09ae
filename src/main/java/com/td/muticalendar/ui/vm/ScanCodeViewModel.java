/*
 * Submits a QR-code check-in for an event. sign posts the token, the event id, types 2 and the
 * scanned text to the sign endpoint. On success it toasts the server message, broadcasts
 * UPDATE_EVENT so listening screens reload, and finishes the hosting activity. A failure or a
 * non-success code leaves the screen open.
 */
package com.td.muticalendar.ui.vm;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityScanCodeBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;

import okhttp3.ResponseBody;

/**
 * 扫码签到：把扫到的二维码内容连同事件 id 提交签到
 */
public class ScanCodeViewModel extends BaseViewModel {

    public ScanCodeViewModel(Context context, ActivityScanCodeBinding binding) {
        super(context);
    }

    /**
     * incidentId is sent as a string, so 15 becomes "15". qrcode is passed through unchanged.
     */
    public void sign(int incidentId, String qrcode) {
        showDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", Constants.userToken);
        params.put("incident_id", "" + incidentId);
        // types 2 marks a scan check-in. SignViewModel posts the same endpoint with types 1 for an
        // address check-in.
        params.put("types", "2");
        params.put("qrcode", qrcode);
        RetrofitClient.requestPost(context, "index/Incident/sign", params)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        dismissDialog();
                        // The data is parsed as a plain String, and only code and msg are used.
                        Type type = new TypeToken<BaseJson<String>>() {
                        }.getType();
                        BaseJson<String> baseBean = GsonTransformUtil.toBaseBean(value, type);
                        if (baseBean != null) {
                            if (baseBean.getCode() == Api.RequestSuccess) {
                                RxToast.success(baseBean.getMsg());
                                // The broadcast goes out before finish, so receivers such as the
                                // event list reload while this screen closes.
                                BroadcastManager.getInstance(context).sendBroadcast(Constants.UPDATE_EVENT);
                                ((Activity) context).finish();
                            } else if (baseBean.getCode() == 400) {
                                // Code 400 joins the failure path, which dismisses the dialog
                                // again before calling super.onError.
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseBean.getMsg());
                            }
                        }
                    }
                });
    }
}
