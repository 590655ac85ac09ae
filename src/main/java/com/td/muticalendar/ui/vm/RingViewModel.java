/*
 * Loads the logged-in user's rings and shows them as one flat bindable list. onCreate sends a
 * single POST with type 2 and the saved login token. Each WallPictureBean group in the response is
 * unpacked, and every ListBean inside it becomes one RingDetailViewModel in observableList, in
 * server order. The progress dialog opened before the request is dismissed in both the success and
 * the error callback.
 */
package com.td.muticalendar.ui.vm;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.FragmentRingBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.ListBean;
import com.td.muticalendar.entity.WallPictureBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.Utils;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.ResponseBody;

/**
 * 铃声列表：与壁纸同一个接口（type 2），各分组的铃声排成一列
 */
public class RingViewModel extends BaseViewModel {
    /**
     * The RecyclerView binds to this list. It is cleared and refilled only on a successful code,
     * so a failed or rejected response leaves the previous rows in place.
     */
    public ObservableList<RingDetailViewModel> observableList = new ObservableArrayList<>();
    /**
     * Each row inflates item_list_ring and receives its RingDetailViewModel through the viewModel
     * binding variable.
     */
    public ItemBinding<RingDetailViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_list_ring);
    public final BindingRecyclerViewAdapter<RingDetailViewModel> adapter = new BindingRecyclerViewAdapter<>();

    public RingViewModel(Fragment fragment, FragmentRingBinding binding) {
        super(fragment);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The request runs once per onCreate, and nothing else in this class reloads the list.
        requestData();
    }

    private void requestData() {
        showDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "2");
        // The token is read from the persisted login info each time, not from Constants.userToken.
        params.put("token", SettingPrefUtil.getLoginUserInfo(Utils.getContext()).getToken());
        RetrofitClient.requestPost(context, "register/my/bellList", params)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed first, so it closes whatever super.onError then
                        // does.
                        dismissDialog();
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        dismissDialog();
                        Type type = new TypeToken<BaseJson<List<WallPictureBean>>>() {
                        }.getType();
                        // When toBaseBean yields null, nothing changes and no message is shown.
                        BaseJson<List<WallPictureBean>> baseBean = GsonTransformUtil.toBaseBean(value, type);
                        if (baseBean != null) {
                            if (baseBean.getCode() == Api.RequestSuccess) {
                                observableList.clear();
                                // 200 但没有 Data（没有铃声）时列表为空
                                if (baseBean.getData() != null) {
                                    for (WallPictureBean group : baseBean.getData()) {
                                        // Groups are flattened in order. For example, groups of 3
                                        // and 2 rings give 5 rows, with the first group's 3 at the
                                        // top.
                                        for (ListBean ring : group.getList()) {
                                            observableList.add(new RingDetailViewModel(context, ring));
                                        }
                                    }
                                }
                            } else if (baseBean.getCode() == 400) {
                                // Code 400 goes down the same onError path as a transport failure.
                                // Any other non-success code shows the server's msg as a warning
                                // toast.
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseBean.getMsg());
                            }
                        }
                    }
                });
    }
}
