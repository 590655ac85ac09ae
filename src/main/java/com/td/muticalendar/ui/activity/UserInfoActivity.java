package com.td.muticalendar.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityUserInfoBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.HobbyTagList;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.imageloader.ImageLoader;
import com.td.muticalendar.http.imageloader.glide.ImageConfigImpl;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.ui.vm.UserInfoViewModel;
import com.td.muticalendar.ui.widget.dialog.SelectDialog;
import com.td.muticalendar.util.MyUtil;
import com.vondear.rxtools.view.RxToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import okhttp3.ResponseBody;

/**
 * 个人资料：兴趣标签从服务器取，头像用图片选择器（拍照或相册）换，保存成功后返回 2001
 */
public class UserInfoActivity extends BaseThemeActivity<ActivityUserInfoBinding, UserInfoViewModel> {
    private static final int REQUEST_CODE_SELECT = 100;
    private TagAdapter<HobbyTagList.TagBean> adapter;
    private final List<HobbyTagList.TagBean> tagBeanList = new ArrayList<>();
    private SelectDialog dialog;

    @Override
    public int initContentView() {
        return R.layout.activity_user_info;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public UserInfoViewModel initViewModel() {
        // 标签列表与 view model 共用，服务器数据来了原地替换
        return new UserInfoViewModel(this, binding, tagBeanList);
    }

    @Override
    public void initData() {
        adapter = new TagAdapter<HobbyTagList.TagBean>(tagBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, HobbyTagList.TagBean bean) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_tag, binding.flHobby, false);
                tv.setVisibility(View.VISIBLE);
                tv.setText(bean.getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                ((TextView) view).setTextColor(MyUtil.getColor(R.color.white));
            }

            @Override
            public void unSelected(int position, View view) {
                ((TextView) view).setTextColor(MyUtil.getColor(R.color.tag_default_text));
            }
        };
        binding.flHobby.setAdapter(adapter);
        getTagFromServer();
        binding.ivHead.setOnClickListener(v -> selectHead());
    }

    private void getTagFromServer() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", Constants.userToken);
        RetrofitClient.requestPost(context, "register/my/hobbyList", map).subscribe(
                new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Type type = new TypeToken<BaseJson<List<HobbyTagList.TagBean>>>() {
                        }.getType();
                        BaseJson<List<HobbyTagList.TagBean>> baseJson = GsonTransformUtil.toBaseBean(responseBody, type);
                        if (baseJson != null) {
                            if (baseJson.getCode() == Api.RequestSuccess) {
                                tagBeanList.clear();
                                tagBeanList.addAll(baseJson.getData());
                                adapter.notifyDataChanged();
                            } else if (baseJson.getCode() == 400) {
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseJson.getMsg());
                            }
                        }
                    }
                });
    }

    private void selectHead() {
        if (dialog == null) {
            dialog = new SelectDialog(this, (parent, view, position, id) -> {
                ImagePicker.getInstance().setMultiMode(false);
                Intent intent = new Intent(context, ImageGridActivity.class);
                // 0 拍照，1 相册
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, position == 0);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }, Arrays.asList("拍照", "相册"));
        }
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && !images.isEmpty()) {
                viewModel.resultUri = images.get(0).path;
                ImageLoader.getInstance().loadImage(context, ImageConfigImpl.builder()
                        .transformation(new CropCircleTransformation())
                        .url(viewModel.resultUri)
                        .imageView(binding.ivHead)
                        .build());
            }
        }
    }
}
