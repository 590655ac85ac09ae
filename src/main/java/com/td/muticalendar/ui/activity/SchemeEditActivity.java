/*
 * Builds the create and edit screen for an event ("scheme"). The intent's "type" extra decides how
 * SchemeEditViewModel is built. initData then fetches the tag list and the account balance from
 * the server and seeds preferences with the event's attachment ids and names. The address, invitee
 * and attachment rows each open another activity for a result, and onActivityResult writes that
 * result into the view model's incidentBean and the bound views. initData reads
 * schemeEditViewModel, so it relies on initViewModel having run first.
 */
package com.td.muticalendar.ui.activity;

import android.content.Intent;
import android.databinding.Observable;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivitySchemeEditBinding;
import com.td.muticalendar.entity.AccountBean;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.IncidentBean;
import com.td.muticalendar.entity.TagList;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.ui.vm.SchemeEditViewModel;
import com.td.muticalendar.util.MyUtil;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.view.RxToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.goldze.mvvmhabit.utils.Utils;

import okhttp3.ResponseBody;

public class SchemeEditActivity extends BaseThemeActivity<ActivitySchemeEditBinding, SchemeEditViewModel> {
    /**
     * Set in initViewModel and returned from it; the network callbacks and onActivityResult reach
     * the event's incidentBean through this field.
     */
    SchemeEditViewModel schemeEditViewModel;
    TagAdapter<TagList.TagBean> adapter;
    /**
     * Tags shown in the flow layout; the same list object is handed to the adapter and the view
     * model and refilled in place by getTagFromServer.
     */
    List<TagList.TagBean> tagBeanList = new ArrayList<>();

    @Override
    public int initContentView() {
        return R.layout.activity_scheme_edit;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public SchemeEditViewModel initViewModel() {
        // Each known type builds the view model with a mode number. "scheme_create" gives 1 with
        // no event, and "scheme_create_with_fid" gives 2 with a new event whose invite is the fid
        // extra. "scheme_update" gives 3 when the passed event's creator equals Constants.userId,
        // otherwise 4. The type extra must be present, since equals is called on it.
        String type = getIntent().getStringExtra("type");
        if(type.equals("scheme_create")){
            schemeEditViewModel = new SchemeEditViewModel(this,binding,null,tagBeanList,1);
        }else if(type.equals("scheme_create_with_fid")){
            String fid = getIntent().getStringExtra("fid");
            String fname = getIntent().getStringExtra("fname");
            // Only the invitee's id goes into the event; the fname extra is just shown.
            binding.tvInviteName.setText(fname);
            IncidentBean incidentBean = new IncidentBean();
            incidentBean.setInvite(fid);
            schemeEditViewModel = new SchemeEditViewModel(this,binding,incidentBean,tagBeanList,2);
        }else if(type.equals("scheme_update")){
            Serializable data = getIntent().getSerializableExtra("data");
            binding.tvInviteName.setText( getIntent().getStringExtra("invite_name"));
            if(((IncidentBean)data).getCreate_id() == Constants.userId){
                schemeEditViewModel = new SchemeEditViewModel(this,binding,(IncidentBean)data,tagBeanList,3);
            }else{
                schemeEditViewModel = new SchemeEditViewModel(this,binding,(IncidentBean)data,tagBeanList,4);
            }
        }

        return schemeEditViewModel;
    }

    @Override
    public void initData() {
        initTag();
        getMyAccount();
        // SP 里的附件先放这个事件自己的（FileAttachViewModel 上传后追加，1006 返回和提交时读取）
        RxSPTool.putString(this, "SCHEME_FILES_ID", Objects.toString(schemeEditViewModel.incidentBean.getFile_id(), ""));
        // Objects.toString turns a null id or name into an empty string, so an event without
        // attachments overwrites any earlier values with empty ones.
        RxSPTool.putString(this, "SCHEME_FILES_NAME", Objects.toString(schemeEditViewModel.incidentBean.getFile_name(), ""));
    }

    /**
     * Builds the tag adapter and wires the three rows that open pickers; each picker's request
     * code is matched in onActivityResult.
     */
    private void initTag(){
        getTagData();

        binding.llSchemeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SchemeEditActivity.this, AddressSearchActivity.class),
                        Constants.REQUEST_CODE_SELECT_MAP);
            }
        });

        binding.llSchemeInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SchemeEditActivity.this, InviteSelectActivity.class),
                        Constants.REQUEST_CODE_INVITE_FRIEND);
            }
        });

        binding.llSchemeAccessory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SchemeEditActivity.this, FileAttachActivity.class),
                        Constants.REQUEST_CODE_CHOOSE_FILE);
            }
        });
    }

    private void getTagData(){
        // getView inflates a fresh tv_tag view per tag; a tag with id 0 or an empty name keeps the
        // text view at the layout's own visibility and with no text.
        adapter = new TagAdapter<TagList.TagBean>(tagBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, TagList.TagBean bean){
                View view = getLayoutInflater().inflate(R.layout.tv_tag,
                        binding.flowlayout, false);
                TextView tv = view.findViewById(R.id.tag_name);
                if(bean.getId()!=0&&!bean.getName().isEmpty()){
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(bean.getName());
                }

                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv = view.findViewById(R.id.tag_name);
                tv.setTextColor(MyUtil.getColor(R.color.white));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv = view.findViewById(R.id.tag_name);
                tv.setTextColor(MyUtil.getColor(R.color.tag_default_text));
            }

        };
        /** 默认选中第0个 */
        adapter.setSelectedList(0);
        // tagBeanList is still empty here; the server response fills it later and calls
        // notifyDataChanged.
        binding.flowlayout.setAdapter(adapter);

        binding.flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if(tagBeanList.get(position).getId()==0){
                    //添加标签点击事件

                }
                return true;
            }
        });

        getTagFromServer();
    }

    /**
     * POSTs the login token to the label-list endpoint; the TypeToken keeps the List<TagBean>
     * element type, which a plain class literal would lose for Gson.
     */
    private void getTagFromServer(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("token", SettingPrefUtil.getLoginUserInfo(Utils.getContext()).getToken());

        RetrofitClient.requestPost(context,"index/Incident/labelList",map).subscribe(
                new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Type type = new TypeToken<BaseJson<List<TagList.TagBean>>>() {
                        }.getType();
                        BaseJson<List<TagList.TagBean>> baseJson = GsonTransformUtil.toBaseBean(responseBody, type);
                        List<TagList.TagBean> tagBeans = baseJson.getData();
                        // A null data field skips code 200 only; an error code still shows its error.
                        if (tagBeans != null || baseJson.getCode() != Api.RequestSuccess) {
                            if (baseJson.getCode() == Api.RequestSuccess) {
                                // Clearing and re-adding keeps the same list object the adapter
                                // and view model were given, so both see the new tags.
                                tagBeanList.clear();
                                tagBeanList.addAll(tagBeans);
                                adapter.notifyDataChanged();
                                // 修改/查看时选中事件自己的标签
                                for (int i = 0; i < tagBeanList.size(); i++) {
                                    // Only in update mode is each tag whose id equals the event's
                                    // label_id passed to setSelectedList; create modes make no
                                    // selection call here.
                                    if ("scheme_update".equals(getIntent().getStringExtra("type"))
                                            && tagBeanList.get(i).getId() == schemeEditViewModel.incidentBean.getLabel_id()) {
                                        adapter.setSelectedList(i);
                                    }
                                }
                            } else if (baseJson.getCode() == 400) {
                                // Code 400 goes to the subscriber's onError with message "400";
                                // any other failure code shows the server's msg as a warning
                                // toast.
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseJson.getMsg());
                            }
                        }

                    }
                }
        );
    }

    /**
     * Fetches the balance with token and user id and, on success, stores money as text in the view
     * model's mMyAccount. Responses follow the same rules as getTagFromServer.
     */
    private void getMyAccount(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("token", SettingPrefUtil.getLoginUserInfo(Utils.getContext()).getToken());
        map.put("user_id", SettingPrefUtil.getLoginUserInfo(Utils.getContext()).getId());

        RetrofitClient.requestPost(context,"index/User/money",map).subscribe(
                new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Type type = new TypeToken<BaseJson<AccountBean>>() {
                        }.getType();
                        BaseJson<AccountBean> baseJson = GsonTransformUtil.toBaseBean(responseBody, type);
                        AccountBean accountBean = baseJson.getData();
                        if (accountBean != null || baseJson.getCode() != Api.RequestSuccess) {
                            if (baseJson.getCode() == Api.RequestSuccess) {
                                schemeEditViewModel.mMyAccount = accountBean.getMoney()+"";
                            } else if (baseJson.getCode() == 400) {
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseJson.getMsg());
                            }
                        }

                    }
                }
        );
    }

    @Override
    public void initViewObservable() {
        // Every change of the view model's refreshUIObservable makes this activity call
        // refreshLayout.
        viewModel.uc.refreshUIObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshLayout();//刷新布局
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Address results count only with RESULT_CODE_SELECT_MAP. The int extra "data" picks the
        // case: 1 stores the chosen poi and its coordinates, and 0 sets the address to "无" with
        // 0,0 coordinates. Any other value, or a null intent, leaves the event unchanged.
        if (requestCode == Constants.REQUEST_CODE_SELECT_MAP && resultCode == Constants.RESULT_CODE_SELECT_MAP) {
            if(data!=null){
                switch (data.getIntExtra("data",0)){
                    case 1:
                        String imgUrl = data.getStringExtra("thumb");
                        Double lng = data.getDoubleExtra("lng",0d);
                        String address = data.getStringExtra("poi");
                        Double lat = data.getDoubleExtra("lat",0d);
                        schemeEditViewModel.incidentBean.setAddress(address);
                        schemeEditViewModel.incidentBean.setLongitude(lng);
                        schemeEditViewModel.incidentBean.setLatitude(lat);
                        binding.tvAddress.setText(address);
                        break;
                    case 0:
                        schemeEditViewModel.incidentBean.setAddress("无");
                        schemeEditViewModel.incidentBean.setLongitude(0d);
                        schemeEditViewModel.incidentBean.setLatitude(0d);
                        binding.tvAddress.setText("无");
                        break;
                }
            }

        }else if (requestCode == Constants.REQUEST_CODE_INVITE_FRIEND && resultCode == Constants.RESULT_CODE_INVITE_FRIEND) {
            // Replaces the event's invite id and the shown name; a null intent keeps the current
            // invitee.
            if(data!=null){
                String fid = data.getStringExtra("id");
                String fname = data.getStringExtra("name");
                schemeEditViewModel.incidentBean.setInvite(fid);
                binding.tvInviteName.setText(fname);

            }

        } else if (requestCode == Constants.REQUEST_CODE_CHOOSE_FILE) {
            // Attachment ids are read back from the SCHEME_FILES_ID preference whatever the result
            // code is; invalidateAll makes the binding redraw from the updated bean.
            schemeEditViewModel.incidentBean.setFile_id(RxSPTool.getString(this, "SCHEME_FILES_ID"));
            binding.invalidateAll();
        }
    }

    /**
     * Dot-separated date followed by 24-hour time with seconds, in the device locale.
     */
    public static final SimpleDateFormat DEFAULT_SDF = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());

}
