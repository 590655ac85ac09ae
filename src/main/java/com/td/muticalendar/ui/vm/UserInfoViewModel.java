/*
 * Backs the profile edit screen. onCreate fills the sex radio buttons and the nickname cursor from
 * the login stored in preferences. The birth field opens a date picker, and the confirm command
 * checks the form and uploads it as a multipart POST. A success reply replaces the stored login,
 * refreshes RongIM's cached user info, sets a result code on an Activity host and finishes the
 * screen. The sex field is shared by onCreate, the radio-group command and the upload.
 */
package com.td.muticalendar.ui.vm;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityUserInfoBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.HobbyTagList;
import com.td.muticalendar.entity.LoginBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.api.service.CommonService;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.util.MyUtil;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.view.RxToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.utils.Utils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UserInfoViewModel extends ToolbarViewModel<ActivityUserInfoBinding> {
    /**
     * Hobby labels given by the caller, indexed by the positions that flHobby reports as selected;
     * these positions are not hobby ids.
     */
    List<HobbyTagList.TagBean> tags = new ArrayList<>();
    public String mImageUrl;
    public LoginBean loginBean;
    /**
     * Local file path of a new avatar. When it is null the upload sends an empty logo field;
     * otherwise it is both the part's file name and the path of the File sent.
     */
    public String resultUri;
    /**
     * Follows the checked button: onCreate sets it with the stored login's button (the radio group
     * is not bound yet then), onCheckChangedCommand on a tap.
     */
    public int sex = 1;//1男  2女

    public UserInfoViewModel(Context context, ActivityUserInfoBinding binding, List<HobbyTagList.TagBean> beanList) {
        super(context, binding);
        tags = beanList;
    }

    @Override
    public void onCreate() {
        toolbarTitle = "个人资料";
        loginBean = SettingPrefUtil.getLoginUserInfo(context);
        // Full avatar URL, built by addImageUrlHead from the image path in the stored login.
        mImageUrl = MyUtil.addImageUrlHead(loginBean.getImage());
        // Any stored sex other than 1 checks the woman button and sets sex to 2, so sex only ever
        // holds 1 or 2.
        if (loginBean.getSex() == 1) {
            binding.rbMan.setChecked(true);
        } else {
            binding.rbWoman.setChecked(true);
            sex = 2;
        }
        //设置光标定位到文本最后
        binding.etNickname.setSelection(binding.etNickname.getText().toString().length());
    }

    @Override
    public void onDestroy() {

    }

    public BindingCommand onSureClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String nickname = binding.etNickname.getText().toString();
            if (nickname.isEmpty()) {
                RxToast.warning("请输入您的新昵称");
            } else {
                final String birth = binding.tvBirth.getText().toString();
                if (birth.isEmpty()) {
                    RxToast.warning("请选择您的生日");
                } else {
                    String vocation = binding.etVocation.getText().toString();
                    String jobContent = binding.etJobContent.getText().toString();
                    String location = binding.etLocation.getText().toString();
                    int tagId = 0;
                    String hobby = binding.etHobby.getText().toString();
                    // Only the first position in the set's iteration order is used; for example,
                    // selected {2} sends tags.get(2).getHobby_id().
                    Set<Integer> labelList = binding.flHobby.getSelectedList();
                    if (labelList.size() > 0) {
                        List<Integer> list = new ArrayList<>(labelList);
                        tagId = tags.get(list.get(0)).getHobby_id();
                        // A label whose hobby id is 0 may go without text; a label with any other
                        // id needs hobby text.
                        if (tagId != 0 && hobby.isEmpty()) {
                            ToastUtils.showShort("请输入您的兴趣");
                            return;
                        }
                    }
                    // Together with the check above, hobby text is only sent with a label, and a
                    // label with a non-zero id only with text.
                    if (!hobby.isEmpty() && labelList.size() == 0) {
                        ToastUtils.showShort("请选择您的兴趣标签");
                        return;
                    }
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    builder.addFormDataPart("token", Constants.userToken);
                    // With no new avatar, logo is still sent, as a plain empty form field rather
                    // than a file part.
                    if (resultUri != null) {
                        builder.addFormDataPart("logo", resultUri, RequestBody.create(MediaType.parse("image/*"), new File(resultUri)));
                    } else {
                        builder.addFormDataPart("logo", "");
                    }
                    // Numbers go as text fields: sex is 1 or 2, and hobby_id is 0 when no label is
                    // selected.
                    builder.addFormDataPart("sex", sex + "");
                    builder.addFormDataPart("nickname", nickname);
                    builder.addFormDataPart("datebirth", birth);
                    builder.addFormDataPart("vocation", vocation + "");
                    builder.addFormDataPart("jobcontent", jobContent + "");
                    builder.addFormDataPart("location", location + "");
                    builder.addFormDataPart("hobby_id", tagId + "");
                    builder.addFormDataPart("hobby_remark", hobby + "");

                    RequestBody requestBody = builder.build();
                    Log.i("http", "HTTP request  Params : " + builder.toString());
                    RetrofitClient.getInstance().create(CommonService.class)
                            .executePostFile("register/my/perinformation", requestBody)
                            .compose(RxUtils.bindToLifecycle(context))
                            .compose(RxUtils.schedulersTransformer()) //线程调度
                            .compose(MyUtil.exceptionTransformer())
                            //统一的Http请求错误处理
                            .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                                @Override
                                public void onNext(ResponseBody value) {
                                    Type type = new TypeToken<BaseJson<LoginBean>>() {
                                    }.getType();
                                    BaseJson<LoginBean> baseBean = GsonTransformUtil.toBaseBean(value, type);
                                    // If toBaseBean gives null, the reply is ignored: no toast,
                                    // and the screen stays open.
                                    if (baseBean != null) {
                                        if (baseBean.getCode() == Api.RequestSuccess) {
                                            LoginBean entity = baseBean.getData();
                                            // The reply's LoginBean replaces the stored login, so
                                            // later getLoginUserInfo calls, including onCreate on
                                            // the next visit, read the new profile.
                                            SettingPrefUtil.saveLoginUserInfo(Utils.getContext(), new Gson().toJson(entity));
                                            // Built from the saved entity, so RongIM's cached id,
                                            // nickname and avatar URL match the stored profile.
                                            UserInfo userInfo = new UserInfo(entity.getId() + "", entity.getNickname(), Uri.parse(MyUtil.addImageUrlHead(entity.getImage())));
                                            //刷新用户缓存数据
                                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                                            RxToast.success(baseBean.getMsg());
                                            // Only an Activity can carry a result code. The result
                                            // is set before finish so the caller can see that the
                                            // profile changed.
                                            if (context instanceof Activity) {
                                                ((Activity) context).setResult(Constants.RESULT_CODE_USER_INFO_UPDATE);
                                            }
                                            finish();
                                        } else {
                                            RxToast.error(baseBean.getMsg());
                                        }
                                    }
                                }
                            });
                }
            }
        }
    });


    public BindingCommand onCheckChangedCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            // Only the exact button text 男 (man) gives 1; any other text gives 2.
            if (s.equals("男")) {
                sex = 1;
            } else {
                sex = 2;
            }
        }
    });

    public BindingCommand onBirthClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Casts context to Activity to hide the soft keyboard before the picker opens.
            MyUtil.hideSoftKeyBoard((Activity) context);
            showTimeSelectPop(binding.tvBirth, "yyyy-MM-dd");
        }
    });

    /**
     * Opens a date picker whose range runs from January 1, 80 years back, to the current moment,
     * and writes the picked date into textView using format.
     */
    private void showTimeSelectPop(final TextView textView, final String format) {
        // Left at the current moment, this is the end of the allowed range, so a future date
        // cannot be picked.
        final Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The start year is taken from the current date here; the day and month are reset to
        // January 1 further down.
        int startYear = startDate.get(Calendar.YEAR) - 80;
        // Shows the year, month and day columns only; the three time columns are hidden.
        boolean[] shownColumns = new boolean[]{true, true, true, false, false, false};
        Calendar initCalendar = Calendar.getInstance();
        String dateText = textView.getText().toString().trim();
        if (!dateText.isEmpty()) {
            // a bare year gets the first day of the year appended
            if (dateText.length() < 5) {
                dateText = dateText + "-01-01";
            }
            // Existing text is always parsed as yyyy-MM-dd, whatever format is passed in. Text
            // that fails to parse leaves the picker starting at the current date.
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
            Date birthDate = null;
            try {
                birthDate = format2.parse(dateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (birthDate != null) {
                initCalendar.setTime(birthDate);
            }
        }
        // Month 0 is January in Calendar, so the range starts on January 1 of startYear.
        startDate.set(startYear, 0, 1);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is written back in the caller's format; the confirm command
                // later reads this text as datebirth.
                SimpleDateFormat dateFormat = new SimpleDateFormat(format);
                String birth = dateFormat.format(date);
                textView.setText(birth);
            }
        })
                .setType(shownColumns)
                .setDate(initCalendar)
                .setRangDate(startDate, selectedDate)
                .build();
        pvTime.show();
    }
}
