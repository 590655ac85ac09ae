/*
 * Reads every contact birthday from the device's contacts provider, pairs each one with the
 * contact's name and first phone number, and lists them as ContactViewModel rows. onCreate loads
 * the list and turns the toolbar's right button into a send action; pull-to-refresh reloads the
 * list from scratch. Sending gathers the entries whose flag is set, posts them as one JSON array
 * with the user's token, and closes the screen once the server reports success. mContactList feeds
 * both the rows and the upload and is created in onCreate, so refresh and send rely on onCreate
 * having run.
 */
package com.td.muticalendar.ui.vm;

import android.app.Activity;
import android.database.Cursor;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.provider.ContactsContract;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityContactBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.ContactBean;
import com.td.muticalendar.entity.ContactInfo;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.utils.Utils;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.ResponseBody;

public class ContactInputViewModel extends ToolbarViewModel<ActivityContactBinding> {

    /**
     * The same ContactInfo objects are passed to the rows' view models, so sendData sees any flag
     * set through a row.
     */
    private ArrayList<ContactInfo> mContactList ;
    public ObservableList<ContactViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<ContactViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_list_contact);
    public UIChangeObservable uc = new UIChangeObservable();
    public class UIChangeObservable {
        /**
         * Flipped after each load to tell the view that refreshing has ended.
         */
        public ObservableBoolean isFinishRefreshing = new ObservableBoolean(false);
    }

    public ContactInputViewModel( Activity context, ActivityContactBinding binding) {
        super(context);
        this.binding=binding;
        toolbarTitle="联系人导入";
    }

    public final BindingRecyclerViewAdapter<ContactViewModel> adapter = new BindingRecyclerViewAdapter<>();

    //刷新通讯录
    public BindingCommand onRefreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("下拉刷新");
            requestContactData();
        }
    });


    @Override
    public void onCreate() {
        super.onCreate();
        mContactList = new ArrayList<ContactInfo>();
        requestContactData();
        binding.includeToolbar.baseToolBar.setRightText("确认");
        // The right toolbar button sends the selected contacts.
        binding.includeToolbar.baseToolBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendData();
            }
        });
    }

    private void sendData() {
        ArrayList<ContactBean> sendContactList = new ArrayList<ContactBean>();
        for (int i = 0; i < mContactList.size(); i++) {
            if (mContactList.get(i).isContactFlag()) {
                sendContactList.add(mContactList.get(i).getContact());
            }
        }

        // With nothing flagged, the method returns before showing the dialog or sending anything.
        if (sendContactList.size() == 0) {
            return;
        }

        HashMap<String,Object> param = new HashMap<>();
        // The flagged ContactBeans go as one JSON string under "json"; the token is read from the
        // saved login info.
        param.put("json",new Gson().toJson(sendContactList));
        param.put("token", SettingPrefUtil.getLoginUserInfo(Utils.getContext()).getToken());
        // On success the dialog stays up until finish closes the screen; each failure path
        // dismisses it, and the 400 branch also reaches onError below.
        showDialog();
        RetrofitClient.requestPost(context,"register/my/bookSet",param).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    public void onNext(ResponseBody result) {
                        Type listType = new TypeToken<BaseJson<String>>() {}.getType();
                        BaseJson<String> baseBean = GsonTransformUtil.toBaseBean(result, listType);
                        if (baseBean != null) {
                            if(baseBean.getCode()==Api.RequestSuccess){
                                //上传成功
                                RxToast.success("联系人生日上传成功");
                                finish();
                            }else if(baseBean.getCode()==400){
                                dismissDialog();
                                onError(new Throwable("400"));
                            }else{
                                dismissDialog();
                                RxToast.warning(baseBean.getMsg());
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                        super.onError(t);
                    }
                });

    }


    /**
     * Rebuilds mContactList synchronously from the contacts provider on the calling thread, then
     * mirrors it into observableList and shows the empty-list text when nothing was found.
     */
    private void requestContactData() {
        mContactList.clear();
        loadBirth();
        // The load is already done at this point, because loadBirth returns only after the scan.
        uc.isFinishRefreshing.set(!uc.isFinishRefreshing.get());//结束刷新
        // The rows of an earlier load go, also when there are no birthdays now.
        observableList.clear();
        if (mContactList.size() == 0) {
            binding.tvNullList.setVisibility(View.VISIBLE);
        } else {
            binding.tvNullList.setVisibility(View.GONE);
            for (ContactInfo entity : mContactList) {
                observableList.add(new ContactViewModel(context,entity));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //ViewModel销毁
        observableList.clear();
        observableList=null;
    }

    /**
     * Adds one entry per birthday row, looked up by raw contact id. The first phone row gives the
     * name and number; a contact without a phone row is skipped.
     */
    private void AddContactList(String birth, String row_id) {
        ContactInfo contact = new ContactInfo();
        ContactBean bean = new ContactBean();
        bean.setBirth(birth);

        // Phone rows are matched by raw contact id, with row_id bound as a parameter; the birth
        // string is kept exactly as the provider returns it.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.DATA1,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID};

        Cursor cur =context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + "=?",
                new String[] {
                        row_id
                }, null);

        if (cur != null && cur.moveToFirst()) {
            // 取得电话号码
            String number = cur.getString(
                    cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));//联系人手机号
            String name = cur.getString(
                    cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            cur.getString(
                    cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));

            bean.setName(name);
            bean.setPhone(number);
            // New entries start unflagged, so nothing is sent until a flag is set.
            contact.setContactFlag(false);
            contact.setContact(bean);
            mContactList.add(contact);
        }

        // The cursor is closed whether or not a phone row was found.
        if (cur != null) {
            cur.close();
        }
    }

    /**
     * 循环获取联系人生日
     */
    public void loadBirth() {
        // Any exception, such as one thrown by the query when contacts access is denied, is
        // printed and ends the scan; entries added before it stay.
        try {
            String[] projection = {
                    ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.CommonDataKinds.Event.DATA,
            };

            // Matches only birthday event rows: MIMETYPE equal to the event item type and TYPE
            // equal to TYPE_BIRTHDAY, with both constants written into the string.
            String selection = ContactsContract.Data.MIMETYPE +
                    "='" + ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE + "'" +
                    " and " + ContactsContract.CommonDataKinds.Event.TYPE + "='" +
                    ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY + "'";

            Cursor cur = context.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI, projection,
                    selection,
                    null, null);

            if (cur != null) {
                while (cur.moveToNext()) {
                    // Rows with a null date are skipped. Each other row triggers one phone lookup,
                    // so a contact with two birthday rows adds two entries.
                    if (cur.getString(
                            cur.getColumnIndex(ContactsContract.CommonDataKinds.Event.DATA)) != null ) {

                        String birth = cur.getString(
                                cur.getColumnIndex(ContactsContract.CommonDataKinds.Event.DATA));

                        String row_id = cur.getString(
                                cur.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));

                        AddContactList(birth, row_id);

                    }

                }

            }
            cur.close();
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
        }
    }

}
