/*
 * Shows the user's delivery addresses and lets the user add, edit, delete and choose a default.
 * When the screen is opened for picking, a tapped address is returned to the caller instead.
 * onCreate builds a BaseQuickAdapter over data, binds it to the RecyclerView and loads the list
 * from home/Address/addressList. Add and edit both open AddressEditPop, whose callback
 * onAddressSend posts to home/Address/address and reloads the list on success. Delete asks for
 * confirmation, then removes matching ids locally once the server agrees. A default change is
 * shown locally first, then posted to home/Address/defaults and rolled back if it fails.
 */
package com.td.muticalendar.ui.vm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityAddressListBinding;
import com.td.muticalendar.entity.AddressBean;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.seal.widget.LoadDialog;
import com.td.muticalendar.ui.widget.dialog.DialogWithYesNoUtils;
import com.td.muticalendar.ui.widget.popupwindow.AddressEditPop;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.ResponseBody;

/**
 * 地址列表界面
 */
public class AddressListViewModel extends ToolbarViewModel<ActivityAddressListBinding> implements AddressEditPop.AddressSendClick {
    /**
     * Backing list handed to the adapter; it is refilled in place with clear and addAll, so the
     * adapter keeps reading the same list.
     */
    private List<AddressBean> data = new ArrayList<>();
    /**
     * The address treated as the default. It is replaced while rows bind and after a successful
     * default change; the tap handler compares ids against it.
     */
    private AddressBean mDefaultAddress;
    /**
     * True when the screen was opened to pick an address; only then does a row tap return a
     * result.
     */
    public boolean mIsSelectAddress;
    /**
     * The popup opened most recently, either for a new address or an edit; onAddressSend dismisses
     * this one on success.
     */
    private AddressEditPop mAddressEditPop;
    private BaseQuickAdapter<AddressBean, BaseViewHolder> baseQuickAdapter;


    public AddressListViewModel(Context context, ActivityAddressListBinding binding, boolean isSelectAddress) {
        super(context, binding);
        this.toolbarTitle = "收货地址";
        this.mIsSelectAddress = isSelectAddress;
    }

    @Override
    public void onCreate() {

        // Draws custom_divider between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider));
        binding.listAddress.addItemDecoration(dividerItemDecoration);
        // Keeps mDefaultAddress non-null before any row has been bound.
        mDefaultAddress = new AddressBean();
        // Rebinds a whole row on every bind: its texts, its default marker and three click
        // listeners that capture this row's item.
        baseQuickAdapter = new BaseQuickAdapter<AddressBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.list_item_address, data) {
            @Override
            protected void convert(final BaseViewHolder helper, final AddressBean item) {
                TextView tvName = helper.itemView.findViewById(R.id.tv_name);
                TextView tvPhone = helper.itemView.findViewById(R.id.tv_phone);
                TextView tvAddress = helper.itemView.findViewById(R.id.tv_address);
                LinearLayout llEdit = helper.itemView.findViewById(R.id.ll_edit);
                LinearLayout llDelete = helper.itemView.findViewById(R.id.ll_delete);
                FrameLayout frameLayout = helper.itemView.findViewById(R.id.fr_default);
                ImageView ivDefault = helper.itemView.findViewById(R.id.iv_default);
                tvName.setText(item.getConsignee());
                tvPhone.setText(item.getPhone());
                tvAddress.setText(item.getAddress());
                // Status 2 marks the default address; while binding, the last such row bound
                // becomes mDefaultAddress.
                if (item.getStatus() == 2) {
                    mDefaultAddress = item;
                    ivDefault.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_selected));
                    item.setFlag(true);
                }else {
                    item.setFlag(false);
                    ivDefault.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_unselect));
                }


                // Opens the edit popup prefilled with this row's address; saving reaches
                // onAddressSend.
                llEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAddressEditPop = new AddressEditPop(context, item);
                        mAddressEditPop.showAtLocation(binding.listAddress, Gravity.CENTER, 0, 0);
                        mAddressEditPop.setAddressSendClick(AddressListViewModel.this::onAddressSend);
                    }
                });
                // Deletion waits for the user to confirm in a dialog.
                llDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDelDialog(item);
                    }
                });
                // Tapping the default marker of a row that is not already the default changes the
                // UI first, then asks the server. Example: the default has id 5; tapping id 5 does
                // nothing, while tapping id 7 runs updateUICheck and then setDefaultAddress for id
                // 7.
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null == mDefaultAddress || mDefaultAddress.getId() != item.getId()) {
                            updateUICheck(item);
                            setDefaultAddress(item);
                        }
                    }
                });
            }
        };
        binding.listAddress.setLayoutManager(new LinearLayoutManager(context));
        binding.listAddress.setNestedScrollingEnabled(false);
        baseQuickAdapter.bindToRecyclerView(binding.listAddress);
        getAddressList();
        // Row taps are ignored unless mIsSelectAddress is set.
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!mIsSelectAddress) {
                    return;
                }
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                // When picking an address, returns the tapped one to the caller with result code
                // 2002 and closes this screen; a plain list ignores taps.
                bundle.putSerializable("address", data.get(position));
                i.putExtras(bundle);
                // The result is set only when context is an Activity, but finish runs in either
                // case.
                if (context instanceof Activity) {
                    ((Activity) context).setResult(Constants.RESULT_CODE_ADDRESS_UPDATE, i);
                }
                finish();
            }
        });

    }


    @Override
    public void onDestroy() {

    }

    private void showDelDialog(AddressBean addressBean) {
        DialogWithYesNoUtils.getInstance().showDialog(context, "确认删除地址?", new DialogWithYesNoUtils.DialogCallBack() {
            @Override
            public void execEvent() {
                deleteAddress(addressBean);
            }
        });
    }

    /**
     * Posts the id to home/Address/delete behind a loading dialog, which both onNext and onError
     * dismiss. On success it shows the server's message and removes every local entry with that id
     * through the iterator, which avoids a ConcurrentModificationException.
     */
    private void deleteAddress(final AddressBean addressBean) {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("id", addressBean.getId());
        LoadDialog.show(context, "正在删除...");
        RetrofitClient.requestPost(context, "home/Address/delete", objectHashMap).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                Type type = new TypeToken<BaseJson<Object>>() {
                }.getType();
                BaseJson<Object> json = GsonTransformUtil.toBaseBean(responseBody, type);
                // Any other code shows a fixed failure toast and leaves the list unchanged.
                if (json.getCode() == Api.RequestSuccess) {
                    ToastUtils.showShort(json.getMsg());
                    if (data.size() > 0) {
                        Iterator<AddressBean> it = data.iterator();
                        while (it.hasNext()) {
                            AddressBean ad = it.next();
                            if (ad.getId() == addressBean.getId()) {
                                it.remove();
                            }
                        }
                        baseQuickAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showShort("删除失败");
                }
                LoadDialog.dismiss(context);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                LoadDialog.dismiss(context);
            }
        });
    }

    @Override
    public void onAddressSend(AddressBean addressBean, View view, boolean update) {
        String name = addressBean.getConsignee();
        String phone = addressBean.getPhone();
        String address = addressBean.getAddress();
        int status = addressBean.getStatus();

        HashMap<String, Object> objectHashMap = new HashMap<>();
        // userid is sent as a string and status as an int.
        objectHashMap.put("userid", "" + Constants.userId);
        objectHashMap.put("consignee", name);
        objectHashMap.put("phone", phone);
        // String concatenation turns a null address into the text "null".
        objectHashMap.put("address", "" + address);
        objectHashMap.put("status", status);
        if (update) {
            objectHashMap.put("id", addressBean.getId());
            LoadDialog.show(context, "正在修改...");
        } else {
            LoadDialog.show(context, "正在添加...");
        }
        RetrofitClient.requestPost(context, "home/Address/address", objectHashMap).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                Type type = new TypeToken<BaseJson<Object>>() {
                }.getType();
                BaseJson<Object> json = GsonTransformUtil.toBaseBean(responseBody, type);
                if (json.getCode() == Api.RequestSuccess) {
                    mAddressEditPop.dismiss();
                    getAddressList();
                } else {
                    if (update) {
                        ToastUtils.showShort("修改失败");
                    } else {
                        ToastUtils.showShort("添加失败");
                    }
                }
                // Dismissed on both the success and the failure path; onError dismisses it too.
                LoadDialog.dismiss(context);

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                LoadDialog.dismiss(context);
            }
        });
    }


    /**
     * Opens the popup with no address, for creating a new one.
     */
    public BindingCommand onCreateAddressClickCommand = new BindingCommand(new BindingAction() {
        @Override

        public void call() {
            mAddressEditPop = new AddressEditPop(context);
            mAddressEditPop.showAtLocation(binding.listAddress, Gravity.CENTER, 0, 0);
            mAddressEditPop.setAddressSendClick(AddressListViewModel.this::onAddressSend);

        }
    });

    /**
     * Posts userid and token and, on success, replaces data with the reply. Code 400 goes through
     * the subscriber's onError; other codes toast the server's message.
     */
    private void getAddressList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userid", "" + Constants.userId);
        hashMap.put("token", Constants.userToken);
        RetrofitClient.requestPost(context, "home/Address/addressList", hashMap)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Type type = new TypeToken<BaseJson<List<AddressBean>>>() {
                        }.getType();
                        BaseJson<List<AddressBean>> json = GsonTransformUtil.toBaseBean(responseBody, type);
                        if (json.getCode() == Api.RequestSuccess) {
                            List<AddressBean> list = json.getData();
                            // An empty reply empties the list; a reply with no data field leaves
                            // the old entries in place.
                            if (list != null) {
                                data.clear();
                                data.addAll(list);
                                baseQuickAdapter.notifyDataSetChanged();
                            }
                        } else if (json.getCode() == 400) {
                            onError(new Throwable("400"));
                        } else {
                            ToastUtils.showShort(json.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Resets every row to status 1 and unflagged, then sets status 2 and the flag on the row whose
     * id matches. Example: rows with ids 3, 5 and 7 and a target of 5 end with statuses 1, 2 and
     * 1. A null target changes nothing. RecyclerView throws if notified while it computes a
     * layout, so in that case the refresh is posted to run afterwards.
     */
    private void updateUICheck(AddressBean addressBean) {
        if (data != null && data.size() >= 0 && addressBean != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setFlag(false);
                data.get(i).setStatus(1);
                if (data.get(i).getId() == addressBean.getId()) {
                    data.get(i).setStatus(2);
                    data.get(i).setFlag(true);
                }

            }
            if (!binding.listAddress.isComputingLayout()) {
                baseQuickAdapter.notifyDataSetChanged();
            } else {
                binding.listAddress.post(new Runnable() {
                    @Override
                    public void run() {
                        baseQuickAdapter.notifyDataSetChanged();
                    }
                });
            }

        }
    }

    /**
     * Sends status "2" for the chosen address; on success it becomes mDefaultAddress, and on failure
     * the UI goes back to the earlier default.
     */
    private void setDefaultAddress(final AddressBean address) {
        // Taken before the rows are bound again, since binding makes the clicked row mDefaultAddress.
        final AddressBean earlier = mDefaultAddress;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", address.getId());
        // Sent as the string "2", whereas onAddressSend sends status as an int.
        hashMap.put("status", "2");
        hashMap.put("userid", "" + Constants.userId);
        RetrofitClient.requestPost(context, "home/Address/defaults", hashMap)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Type type = new TypeToken<BaseJson<Object>>() {
                        }.getType();
                        BaseJson<Object> json = GsonTransformUtil.toBaseBean(responseBody, type);
                        if (json.getCode() == Api.RequestSuccess) {
                            // The local UI already shows the new default, so success only records
                            // it.
                            mDefaultAddress = address;
                        } else {
                            // If no default was known before, earlier is the empty AddressBean
                            // from onCreate, so no row matches and every row is set to status 1.
                            updateUICheck(earlier);
                            ToastUtils.showShort("设置失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A network error rolls the UI back the same way; the failure toast is
                        // shown only when the server replies with an error code.
                        updateUICheck(earlier);
                    }
                });
    }
}
