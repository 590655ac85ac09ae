/*
 * Backs the "mine" tab: when created it reads the saved login user, builds the ID, balance and
 * avatar strings shown by the layout, then fetches the current balance from the server and
 * refreshes the binding. One click command dispatches on the clicked view's id to open feature
 * screens, the privacy page, the share panel or the logout dialog. Logout clears the saved info
 * and broadcasts "EXIT" only after the user confirms.
 */
package com.td.muticalendar.ui.vm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.FragmentMineBinding;
import com.td.muticalendar.entity.AccountBean;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.LoginBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.ui.activity.AboutActivity;
import com.td.muticalendar.ui.activity.AddressListActivity;
import com.td.muticalendar.ui.activity.ContactInputActivity;
import com.td.muticalendar.ui.activity.FeedbackActivity;
import com.td.muticalendar.ui.activity.ForgetpwdActivity;
import com.td.muticalendar.ui.activity.OrderListActivity;
import com.td.muticalendar.ui.activity.PersonalityDesignActivity;
import com.td.muticalendar.ui.activity.TreeActivity;
import com.td.muticalendar.ui.activity.WebViewActivity;
import com.td.muticalendar.ui.widget.dialog.DialogWithYesNoUtils;
import com.td.muticalendar.util.MyUtil;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.view.RxToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.utils.Utils;

import okhttp3.ResponseBody;

public class MineViewModel extends ToolbarViewModel {
    public MineViewModel(Fragment fragment, FragmentMineBinding binding) {
        super(fragment, binding);
    }

    public LoginBean loginBean;
    /**
     * Display strings read by the layout; they are plain fields, so a change appears only after
     * binding.invalidateAll().
     */
    public String mMoney,mImageUrl,mId;

    /**
     * Each item in the layout passes its own view, and the switch dispatches on its id; ids
     * without a case do nothing.
     */
    public BindingCommand onMineClickCommand = new BindingCommand(new BindingConsumer<View>() {
        @Override
        public void call(View view) {
            switch (view.getId()) {
                case R.id.ll_tree:
                    startActivity(TreeActivity.class);
                    break;
                case R.id.ll_contact_input:
                    startActivity(ContactInputActivity.class);
                    break;
                case R.id.ll_order_list:
                    startActivity(OrderListActivity.class);
                    break;
                case R.id.ll_order_address:
                    startActivity(AddressListActivity.class);
                    break;
                case R.id.ll_update_password:
                    // 修改密码
                    startActivity(ForgetpwdActivity.class);
                    break;
                case R.id.ll_exclusive_design:
                    //个性设计
                    startActivity(PersonalityDesignActivity.class);
                    break;
                case R.id.ll_suggest:
                    //用户意见反馈
                    startActivity(FeedbackActivity.class);
                    break;
                case R.id.ll_protocol:
                    // 用户隐私协议
                    Intent in = new Intent(context, WebViewActivity.class);
                    in.putExtra("url", "http://app.example/public/privacy.html");
                    in.putExtra("type", MineViewModel.class.getSimpleName());
                    context.startActivity(in);
                    break;
                case R.id.ll_share_app:
                    //分享
                    ShareAPP();
                    break;
                case R.id.ll_about_us:
                    startActivity(AboutActivity.class);
                    break;
                case  R.id.ll_exit_app:
                    //退出
                    logout();
                    break;
                default:
                    break;
            }
        }
    });


    /**
     * Fills an OnekeyShare panel with title, text, links, image URLs and the app logo as bitmap
     * data, then shows it.
     */
    private void ShareAPP() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("快来和我一起下载吧~");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("分享应用");
        // url是分享链接
        oks.setUrl("http://sharesdk.cn");
        // imagePath是图片路径
        oks.setImagePath("http://www.mob.com/assets/images/logo-51fcf38a.png");
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://www.mob.com/assets/images/logo-51fcf38a.png");//网络图片rul
        // The logo drawable is decoded into a bitmap; the stream is closed afterwards and a close
        // failure is only printed.
        InputStream is = context.getResources().openRawResource(R.drawable.logo);
        Bitmap mBitmap = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        oks.setImageData(mBitmap);
        // filePath是待分享文件的路径
        oks.setFilePath("http://www.mob.com/assets/images/logo-51fcf38a.png");
        oks.show(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads the saved login user; the balance gets the unit appended, so a saved money of 12
        // is shown as "12福元".
        loginBean = SettingPrefUtil.getLoginUserInfo(context);
        toolbarTitle = "我的";
        mId ="ID:"+  loginBean.getIdcard();
        mMoney = loginBean.getMoney()+"福元";
       mImageUrl = MyUtil.addImageUrlHead(loginBean.getImage());
        // Runs after the saved values are set, so a successful reply overwrites the saved balance.
        getMyAccount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void logout() {
        DialogWithYesNoUtils.getInstance().showDialog(context, "确认退出应用?", new DialogWithYesNoUtils.DialogCallBack() {
            @Override
            public void execEvent() {
                // Saved info is cleared before the "EXIT" broadcast is sent.
                SettingPrefUtil.clearSaveInfo();
                BroadcastManager.getInstance(context).sendBroadcast("EXIT");
            }
        });
    }

    /**
     * 获取个人余额
     */
    private void getMyAccount(){
        HashMap<String, Object> params = new HashMap<>();
        // Token and id are read again from the saved login info rather than from the loginBean
        // field.
        params.put("token", SettingPrefUtil.getLoginUserInfo(Utils.getContext()).getToken());
        params.put("user_id", SettingPrefUtil.getLoginUserInfo(Utils.getContext()).getId());
        RetrofitClient.requestPost(context,"index/User/money", params)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(){
                    @Override
                    public void onNext(ResponseBody response) {
                        Type type = new TypeToken<BaseJson<AccountBean>>() {
                        }.getType();
                        BaseJson<AccountBean> baseJson = GsonTransformUtil.toBaseBean(response, type);
                        // Traced cases: success with data updates the balance, success without
                        // data does nothing, and every other code is handled below.
                        AccountBean account = baseJson.getData();
                        // An error code is handled even when its reply has no data.
                        if (account != null || baseJson.getCode() != Api.RequestSuccess) {
                            if(baseJson.getCode() == Api.RequestSuccess){
                               // With the unit, as onCreate shows the saved balance.
                               mMoney = baseJson.getData().getMoney()+"福元";
                               // invalidateAll makes the binding read mMoney again, since a plain
                               // field sends no change notice.
                               binding.invalidateAll();
                            }else if(baseJson.getCode() == 400){
                                // As in the other view models, 400 is routed through onError and
                                // any other code shows the server message.
                                onError(new Throwable("400"));
                            }else {
                                RxToast.warning(baseJson.getMsg());
                            }

                        }
                    }
                });

    }
}
