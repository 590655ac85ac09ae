/*
 * Profile screen that opens the user info editor. When the editor returns the update result code,
 * it redraws the nickname and a circle-cropped avatar from the stored login info. initView
 * registers the theme-change subscription and the header click, and the view model receives the
 * binding.
 */
package com.td.muticalendar.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.FragmentMineBinding;
import com.td.muticalendar.entity.LoginBean;
import com.td.muticalendar.event.ChangeThemeEvent;
import com.td.muticalendar.http.imageloader.ImageLoader;
import com.td.muticalendar.http.imageloader.glide.ImageConfigImpl;
import com.td.muticalendar.ui.activity.UserInfoActivity;
import com.td.muticalendar.ui.vm.MineViewModel;
import com.td.muticalendar.util.MyUtil;
import com.td.muticalendar.util.SettingPrefUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.Messenger;

public class MineFragment extends BaseLazyFragment<FragmentMineBinding, MineViewModel> {


    @Override
    public void initParam() {
        getArguments();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public MineViewModel initViewModel() {
        return new MineViewModel(this, binding);
    }

    @Override
    protected void initView() {
        //注册主题切换消息
        Messenger.getDefault().register(this, ChangeThemeEvent.class, new BindingConsumer<ChangeThemeEvent>() {
            @Override
            public void call(ChangeThemeEvent changeThemeEvent) {

            }
        });
        binding.llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), UserInfoActivity.class);
                // Starting the activity from the fragment delivers the result to this fragment's
                // onActivityResult.
                startActivityForResult(i,Constants.REQUEST_CODE_USER_INFO_UPDATE);
            }
        });
    }

    @Override
    protected void initLazyData() {

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a back press or any other result leaves the header unchanged.
        if (requestCode == Constants.REQUEST_CODE_USER_INFO_UPDATE && resultCode == Constants.RESULT_CODE_USER_INFO_UPDATE) {
            updateNameAndHead();
        }
    }
    private void updateNameAndHead() {
        // Reads the login info saved in preferences, so the header shows only what was stored
        // there.
        LoginBean user_info = SettingPrefUtil.getLoginUserInfo(context);
        binding.tvNickname.setText(user_info.getNickname());
        // CropCircleTransformation crops the loaded avatar to a circle.
        ImageLoader.getInstance().loadImage(context,ImageConfigImpl.builder()
                .transformation(new CropCircleTransformation())
                .url(MyUtil.addImageUrlHead(user_info.getImage()))
                .imageView(binding.ivPic)
                .build());
    }

}
