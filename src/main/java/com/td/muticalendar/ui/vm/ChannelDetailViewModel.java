/*
 * Shows one news or activity item of a channel in a WebView and lets the user share it or sign up
 * for it. The item comes from either a channel content bean or a subscription bean, and the other
 * stays null. Every method that needs the title, type or id checks which one is set. onCreate
 * configures the WebView, then getData posts a request chosen by the item type. Its callback
 * stores the returned bean, share link and image, and redraws through setUI; the share button and
 * the sign-up command depend on those fields being filled by a successful response.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityChannelDetailBinding;
import com.td.muticalendar.entity.ActivityBean;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.ChannelContentBean;
import com.td.muticalendar.entity.NewsBean;
import com.td.muticalendar.entity.SubscribeBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.HashMap;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import okhttp3.ResponseBody;

public class ChannelDetailViewModel extends ToolbarViewModel<ActivityChannelDetailBinding> {
    /**
     * Exactly one of mSubscribeBean and mChannelContentBean is set, by whichever constructor ran;
     * the null one tells later code to use the other source.
     */
    public SubscribeBean mSubscribeBean;
    public ChannelContentBean mChannelContentBean;
    /**
     * Both start as empty beans in getData and are replaced by server data on a successful detail
     * response; setUI reads them for the page URL and the sign-up state.
     */
    public NewsBean mNewsBean;
    public ActivityBean mActivityBean;
    //分享图片地址
    private String mShareImagePath;
    //分享的链接地址
    private String mShareUrl;

    /**
     * The bean must be non-null, because its title is read at once for the toolbar.
     */
    public ChannelDetailViewModel(Context context, ActivityChannelDetailBinding binding, ChannelContentBean channelContentBean) {
        super(context, binding);
        mChannelContentBean = channelContentBean;
        toolbarTitle = mChannelContentBean.getTitle();
    }

    /**
     * Used for items reached from a subscription; mChannelContentBean stays null in this case.
     */
    public ChannelDetailViewModel(Context context, ActivityChannelDetailBinding binding, SubscribeBean subscribeBean) {
        super(context, binding);
        mSubscribeBean = subscribeBean;
        toolbarTitle = mSubscribeBean.getTitle();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化webview配置
        initWebViewSettings();
        getData();
    }


    private void initWebViewSettings(){
        WebSettings webSetting = binding.wbActivityOrNews.getSettings();
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // setMixedContentMode exists only from Lollipop on; allowing mixed content lets an https
        // page load http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSetting.setSupportZoom(true); // 支持缩放
        webSetting.setTextSize(WebSettings.TextSize.NORMAL);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setLoadsImagesAutomatically(true); //自动加载图片
        // A wide viewport together with overview mode scales the page so its full width fits the
        // screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
    }

    private void getData(){
        mActivityBean = new ActivityBean();
        mNewsBean = new NewsBean();
        // Type 1 means news and type 2 means an activity, both here and in getWebUrl and setUI.
        int type;
        if (mChannelContentBean != null)
            type = mChannelContentBean.getType();
        else
            type = mSubscribeBean.getType();
        getWebUrl(type, mChannelContentBean != null ? mChannelContentBean.getId() : mSubscribeBean.getId());
        // setUI runs now with the empty beans created above, and runs again from the response
        // callback once real data arrives.
        setUI(type);


        //绑定toolbar的分享按钮到调用自己的分享函数
        binding.includeToolbar.baseToolBar.setLeftRightIcon(R.drawable.com_share);
        binding.includeToolbar.baseToolBar.setLeftRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAct();
            }
        });
    }


    private void shareAct() {
        // Both fields are set only in the success branches of getWebUrl, so sharing does nothing
        // until a detail response has supplied a share link and an image.
        if (mShareUrl == null || mShareImagePath == null)
            return;
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();
        String sharetitle = "";
        if (mChannelContentBean != null)
            sharetitle = mChannelContentBean.getTitle();
        else
            sharetitle = mSubscribeBean.getTitle();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(sharetitle);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(mShareUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText("分享" + sharetitle);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(!mShareUrl.isEmpty() ? mShareUrl : "http://share.example/zixun/zixun/zixun.html?type=1&act_id=41");
        oks.setImageUrl(mShareImagePath);
        // 启动分享GUI
        oks.show(context);
}

    /**
     * Types other than 1 and 2 change nothing. News hides the button. For an activity, an is_sign
     * of 0 leaves the button clickable in the accent color, and any other value shows it as
     * already signed up, gray and not clickable.
     */
    private void setUI(int type){
        switch (type){
            case 1:
                binding.wbActivityOrNews.loadUrl(mNewsBean.getShare_url());
                binding.btnSure.setVisibility(View.GONE);
                break;
            case 2:
                binding.wbActivityOrNews.loadUrl(mActivityBean.getShare_url());
                binding.btnSure.setVisibility(View.VISIBLE);
                if (mActivityBean.getIs_sign()==0){
                    binding.btnSure.setClickable(true);
                    binding.btnSure.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                }else{
                    binding.btnSure.setClickable(false);
                    binding.btnSure.setText("已报名");
                    binding.btnSure.setBackgroundColor(context.getResources().getColor(R.color.gray));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (binding.wbActivityOrNews != null) {
            // Loading empty HTML and clearing history stop the page and drop its back stack. The
            // view is then removed from its parent, which is cast to ViewGroup, before destroy()
            // is called.
            binding.wbActivityOrNews.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            binding.wbActivityOrNews.clearHistory();

            ((ViewGroup) binding.wbActivityOrNews.getParent()).removeView(binding.wbActivityOrNews);
            binding.wbActivityOrNews.destroy();
        }
        super.onDestroy();
    }

    /**
     * 获取内容阅读url 通过频道活动类型和内容id
     */
    private void getWebUrl(int type, int id){
        // A type other than 1 or 2 leaves url empty; the request is still posted, but the callback
        // switch matches no case, so nothing changes.
        String url = "";
        switch (type){
            case 1:
                url = "register/channel/activity1";
                break;
            case 2:
                url = "register/channel/activity2";
                break;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", Constants.userToken);
        // The id is sent as a string here, while the sign-up request sends it as an int.
        hashMap.put("act_id", "" + id);
        RetrofitClient.requestPost(context, url, hashMap).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                // This switches on the captured method argument.
                switch (type){
                    case 1:
                        Type newsType = new TypeToken<BaseJson<NewsBean>>() {}.getType();
                        BaseJson<NewsBean> newsJson = GsonTransformUtil.toBaseBean(responseBody, newsType);
                        if (newsJson != null) {
                            // A null parsed body is ignored. Code 400 is routed to onError with
                            // the code as its message, and any other non-success code shows the
                            // server's message as a warning.
                            if (newsJson.getCode() == Api.RequestSuccess) {
                                mNewsBean = newsJson.getData();
                                setUI(1);
                                mShareUrl = mNewsBean.getShare_url();
                                mShareImagePath = mNewsBean.getImage();
                            } else if (newsJson.getCode() == 400) {
                                onError(new Throwable(newsJson.getCode()+""));
                            } else {
                                //抛出服务器的异常状态错误
                                RxToast.warning(newsJson.getMsg());
                            }
                        }
                        break;
                    case 2:
                        Type activityType = new TypeToken<BaseJson<ActivityBean>>() {}.getType();
                        BaseJson<ActivityBean> activityJson = GsonTransformUtil.toBaseBean(responseBody, activityType);
                        if (activityJson != null) {
                            if (activityJson.getCode() == Api.RequestSuccess) {
                                mActivityBean = activityJson.getData();
                                // The share fields are set before setUI here and after it in the
                                // news branch; setUI reads only the beans, so either order gives
                                // the same result.
                                mShareUrl = mActivityBean.getShare_url();
                                mShareImagePath = mActivityBean.getImage();
                                setUI(2);
                            } else if (activityJson.getCode() == 400) {
                                onError(new Throwable(activityJson.getCode()+""));
                            } else {
                                //抛出服务器的异常状态错误
                                RxToast.warning(activityJson.getMsg());
                            }
                        }
                        break;
                }
            }
        });
    }


    public BindingCommand onSureClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("token", Constants.userToken);
            // Sends the same id the detail was fetched with, taken from whichever source bean is
            // set.
            if (mChannelContentBean != null)
                hashMap.put("act_id", mChannelContentBean.getId());
            else
                hashMap.put("act_id", mSubscribeBean.getId());

            RetrofitClient.requestPost(context, "register/channel/sign", hashMap).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    Type type = new TypeToken<BaseJson<String>>() {
                    }.getType();
                    BaseJson<String> json = GsonTransformUtil.toBaseBean(responseBody, type);
                    if (json != null) {
                        // On success the server's message is shown and the screen closes; code 400
                        // and other codes are handled as in getWebUrl.
                        if (json.getCode() == Api.RequestSuccess) {
                            //操作成功
                            RxToast.success(json.getMsg());
                            finish();
                        } else if (json.getCode() == 400) {
                            onError(new Throwable(json.getCode() + ""));
                        } else {
                            //抛出服务器的异常状态错误
                            RxToast.warning(json.getMsg());
                        }
                    }
                }
            });
        }
    });

}
