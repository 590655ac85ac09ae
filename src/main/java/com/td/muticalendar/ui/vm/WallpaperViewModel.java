/*
 * Loads the user's wallpaper groups and shows them as a list of WallViewModel rows, each bound
 * with the item_list_wallpaper layout. onCreate sends one POST to register/my/bellList with type 1
 * and the stored login's token. A loading dialog covers the request, and it is dismissed on every
 * reply path and on error. A success reply replaces the list's contents with one WallViewModel per
 * group; code 400 goes to onError, and other codes show the server's message.
 */
package com.td.muticalendar.ui.vm;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.FragmentWallpaperBinding;
import com.td.muticalendar.entity.BaseJson;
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

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.Utils;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.ResponseBody;

public class WallpaperViewModel extends BaseViewModel {
    FragmentWallpaperBinding binding;
    public ObservableList<WallViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<WallViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_list_wallpaper);
    public final BindingRecyclerViewAdapter<WallViewModel> adapter = new BindingRecyclerViewAdapter<>();
    /**
     * The list request, disposed in onDestroy so that a late reply never reaches the nulled list.
     */
    private Disposable request;

    public WallpaperViewModel(Fragment fragment, FragmentWallpaperBinding binding) {
        super(fragment);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        requestData();
    }

    private void requestData() {
        showDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "1");
        // The token is read from the login stored in preferences at the moment of the request.
        params.put("token", SettingPrefUtil.getLoginUserInfo(Utils.getContext()).getToken());
        RetrofitClient.requestPost(context, "register/my/bellList", params)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        request = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The anonymous TypeToken subclass keeps the full generic type at runtime,
                        // so Gson can parse data as a list of WallPictureBean.
                        Type type = new TypeToken<BaseJson<List<WallPictureBean>>>() {
                        }.getType();
                        BaseJson<List<WallPictureBean>> baseBean = GsonTransformUtil.toBaseBean(value, type);
                        if (baseBean != null) {
                            if (baseBean.getCode() == Api.RequestSuccess) {
                                // Cleared before filling, so a success reply replaces the rows
                                // rather than appending to them.
                                observableList.clear();
                                // A 200 response with no data field (no groups) leaves the list
                                // empty.
                                if (baseBean.getData() != null) {
                                    for (WallPictureBean entity : baseBean.getData()) {
                                        // Each group becomes a WallViewModel, which builds its own
                                        // picture rows from the group's list.
                                        observableList.add(new WallViewModel(context, entity, binding));
                                    }
                                }
                                dismissDialog();
                            } else if (baseBean.getCode() == 400) {
                                dismissDialog();
                                // Code 400 is passed to this subscriber's onError as a Throwable
                                // with message 400, so it reaches the shared error handling like a
                                // failed request.
                                onError(new Throwable("400"));
                            } else {
                                dismissDialog();
                                // Any other code leaves the list unchanged and shows the server's
                                // message as a warning.
                                RxToast.warning(baseBean.getMsg());
                            }
                        } else {
                            // A body that cannot be parsed still closes the loading dialog.
                            dismissDialog();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply still on its way is dropped, since the list is null after destroy.
        if (request != null) {
            request.dispose();
        }
        observableList.clear();
        observableList = null;
    }
}
