/*
 * Drives the screen that creates, edits, views or deletes one calendar event, all held in the
 * shared incidentBean. The constructor picks a mode from its type argument: 1 and 2 start a fresh
 * bean stamped with the current second, while 3 and 4 fill the labels from the passed bean, and 4
 * also locks most rows. Time pickers and string-select dialogs, opened through the binding
 * commands, write each choice into the bean and into the matching text view. The done command
 * validates the bean, then posts a flattened map to the add or edit endpoint chosen by mode. After
 * a successful create, it sends an invitation message to each invited user id and closes the
 * screen.
 */
package com.td.muticalendar.ui.vm;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableInt;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivitySchemeEditBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.IncidentBean;
import com.td.muticalendar.entity.TagList;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.seal.message.CustomizeMessage;
import com.td.muticalendar.ui.widget.dialog.DialogWithYesNoUtils;
import com.td.muticalendar.ui.widget.dialog.OnDialogClickListener;
import com.td.muticalendar.ui.widget.dialog.RxDialogMoney;
import com.td.muticalendar.ui.widget.dialog.RxDialogStringSelect;
import com.td.muticalendar.ui.widget.lunar.data.ChineseCalendar;
import com.td.muticalendar.ui.widget.lunar.view.GregorianLunarCalendarView;
import com.td.muticalendar.ui.widget.picker.CalendarTimePickerView;
import com.td.muticalendar.util.DateUtil;
import com.td.muticalendar.util.MyUtil;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.view.RxToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.utils.Utils;

import okhttp3.ResponseBody;

/**
 * 创建事件
 */
public class SchemeEditViewModel extends ToolbarViewModel<ActivitySchemeEditBinding> {
    /**
     * checkAdd uses the flow layout's selected positions as indexes into this list, so its order
     * must match the order of the tags in binding.flowlayout.
     */
    public List<TagList.TagBean> tagBeanList = new ArrayList<>();
    public List<String> repeatList;
    private RxDialogStringSelect dialogRepeatSelect; //重复提醒
    public List<String> bells; // 铃声
    private RxDialogStringSelect dialogBellSelect; // 铃声选择
    private RxDialogStringSelect dialogPushTypeSelect; // 是否发送短信
    private RxDialogStringSelect dialogSignSelect; // 签到类型
    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * The mode also decides which endpoint submit posts to and whether invitations are sent after
     * a successful save.
     */
    private int mType; //1 新建  2 从 tag增加 3 修改 4 查看
    public List<String> typesList;
    public List<String> pushTypes;
    /**
     * This is read only when the money dialog is first built, so a later change to it does not
     * reach an existing dialog.
     */
    public String mMyAccount; //福币账户
    private RxDialogMoney rxDialogMoney; //抵用券金额
    private Context mContext;
    private CalendarTimePickerView pickerViewHint;
    private CalendarTimePickerView pickerViewEnd;
    private CalendarTimePickerView pickerViewStart;
    public IncidentBean incidentBean;
    /**
     * All three time pickers share this. The date last picked in any of them becomes the starting
     * date of whichever already-built picker opens next.
     */
    private ChineseCalendar showDate;//当前展示date
    /**
     * These are filled from shared preferences inside submit just before posting, not at
     * construction.
     */
    public String fileIds, fileNames;

    /**
     * The bean argument is read only when type is 3 or 4; modes 1 and 2 ignore it and build their
     * own. The choice lists are built last, after incidentBean is set, because initRepeatList
     * reads the bean.
     */
    public SchemeEditViewModel(Context context, ActivitySchemeEditBinding binding, IncidentBean bean, List<TagList.TagBean> list, int type) {
        super(context, binding);
        mContext = context;
        mType = type;
        tagBeanList = list;
        // A new event starts with start, end and reminder set to now, repetition code 0 (不提醒),
        // and SMS push and bell at index 0, so each selection dialog has a valid initial index.
        if (mType == 2 || mType == 1) { //新建日程 有标签过来
            toolbarTitle = "创建事件";
            incidentBean = new IncidentBean();
            // The division gives seconds, the unit the server and initBean use; for example,
            // 1234567890123 ms becomes 1234567890 s.
            long currentTimeMillis = System.currentTimeMillis() / 1000; // 秒
            incidentBean.setStart_time(currentTimeMillis); //开始时间默认当前时间
            incidentBean.setEnd_time(currentTimeMillis); //结束时间默认当前时间
            incidentBean.setRemind_time(currentTimeMillis); //提醒时间默认当前时间
            incidentBean.setRepetition(0);
            incidentBean.setPush_type(0);
            incidentBean.setBell(0);
        } else if (mType == 3) { //修改日程 有bean
            incidentBean = bean;
            // initBean reads every field of incidentBean, so the bean must be non-null in edit and
            // view modes.
            initBean();
            setRightDelete();
        } else if (mType == 4) { //查看日程 有bean
            incidentBean = bean;
            initBean();
            setClickable();
            setRightDelete();
        }
        initRepeatList();
        initTypeList();
        initPushType();
        initBells();
    }

    /**
     * Puts a delete icon on the right of the toolbar. Tapping it only opens the confirmation in
     * deleteScheme, which then posts the delete.
     */
    private void setRightDelete() {
        binding.includeToolbar.baseToolBar.setRightDrawableRight(R.drawable.my_delete);
        binding.includeToolbar.baseToolBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteScheme();
            }
        });
    }

    /**
     * In view mode only the reminder time and repeat rows stay tappable. Every other field row is
     * locked: disabled, because the click listeners attached later (bindings, the activity) make a
     * row clickable again; the tag row ignores taps while it is not clickable.
     */
    private void setClickable() {
        binding.llSchemeHinttime.setClickable(true);
        binding.llSchemeRepeat.setClickable(true);
        binding.llSchemeStarttime.setEnabled(false);
        binding.llSchemeEndTime.setEnabled(false);
        binding.llSchemeRing.setEnabled(false);
        binding.llSchemeAddress.setEnabled(false);
        binding.llSchemeSign.setEnabled(false);
        binding.llSchemeType.setEnabled(false);
        binding.flowlayout.setClickable(false);
        binding.llSchemeInvite.setEnabled(false);
        binding.llSchemeAccessory.setEnabled(false);
        binding.llSchemeMoney.setEnabled(false);
    }

    /**
     * 初始化 incidentBean 非空
     */
    private void initBean() { //日历上传的是秒 需要*1000后在转化
        // Appending the string "000" turns seconds into a millisecond string; for example,
        // 1234567890 becomes "1234567890000".
        binding.tvStartTime.setText(DateUtil.stampToDate(incidentBean.getStart_time() + "000", "yyyy-MM-dd HH:mm"));
        binding.tvEndTime.setText(DateUtil.stampToDate(incidentBean.getEnd_time() + "000", "yyyy-MM-dd HH:mm"));
        binding.tvHintTime.setText(DateUtil.stampToDate(incidentBean.getRemind_time() + "000", "yyyy-MM-dd HH:mm"));
        // Bell values are 0-based and the label is 1-based, so bell 0 shows "铃声1", matching the
        // positions in bells.
        binding.tvHintRing.setText("铃声" + (incidentBean.getBell() + 1));
        // Only push_type 1 shows the SMS text; any other value shows the no-SMS text.
        binding.tvHintType.setText(incidentBean.getPush_type() == 1 ? "发送短信" : "不发送短信");
        String strRepeat = "";
        // Codes run from 0 to 5 as in the cases below. An unknown code leaves the repeat label
        // empty.
        switch (incidentBean.getRepetition()) {
            case 0: //not
                strRepeat = "不提醒";
                break;
            case 1://no
                strRepeat = "不重复";
                break;
            case 2: //day
                strRepeat = "每天";
                break;
            case 3: //week
                strRepeat = "每周";
                break;
            case 4: //mou
                strRepeat = "每月";
                break;
            case 5: //年
                strRepeat = "每年";
                break;
            default:
                break;
        }
        binding.tvRepeat.setText(strRepeat);

        String strSign = "";
        // The codes 0 to 2 match the positions in typesList. Any other code shows an empty label.
        switch (incidentBean.getTypes()) {
            case 0: //无
                strSign = "无";
                break;
            case 1: //定位
                strSign = "地址签到";
                break;
            case 2: //扫码
                strSign = "扫码签到";
                break;
            default:
                break;
        }
        binding.tvSignType.setText(strSign);
    }

    //添加重复日程
    private void initRepeatList() {
        // This runs at construction and again after every reminder pick, rebuilding the same five
        // entries inside one list instance.
        if (repeatList == null) {
            repeatList = new ArrayList<>();
        } else {
            repeatList.clear();
        }
        incidentBean.getRemind_time();
        // Position i of this list is repetition code i + 1 (code 0 is "不提醒", set by the reminder
        // picker); initBean and the detail screen read the codes.
        repeatList.add("不重复");
        repeatList.add("每天");
        repeatList.add("每周");
        repeatList.add("每月");
        repeatList.add("每年");
    }

    //添加签到类型
    private void initTypeList() {
        if (typesList == null) {
            typesList = new ArrayList<>();
        } else {
            typesList.clear();
        }
        // The position in this list is the types code that is stored and sent: 0 none, 1 address
        // sign-in, 2 scan. checkAdd demands an address for code 1.
        typesList.add("无");
        typesList.add("地址签到");
        typesList.add("扫码签到");
    }

    private void initPushType() {
        if (pushTypes == null) {
            pushTypes = new ArrayList<>();
        } else {
            pushTypes.clear();
        }
        // The position is the push_type value, which submit sends as is_sms.
        pushTypes.add("不发送短信");
        pushTypes.add("发送短信");
    }


    private void initBells() {
        if (bells == null) {
            bells = new ArrayList<>();
        } else {
            bells.clear();
        }
        // The position is the bell value that is stored and sent in submit.
        bells.add("铃声1");
        bells.add("铃声2");
        bells.add("铃声3");
    }

    /**
     * The dialog is built once. Each open passes the current bell index so it is preselected, and
     * a pick writes the index into both the bean and the label.
     */
    private void showBellSelect() {
        if (dialogBellSelect == null) {
            dialogBellSelect = new RxDialogStringSelect(context, new OnDialogClickListener<Integer>() {
                @Override
                public void onClick(Integer data) {
                    incidentBean.setBell(data);
                    binding.tvHintRing.setText(bells.get(data));
                }
            });
        }
        dialogBellSelect.refreshData(bells, incidentBean.getBell());
        dialogBellSelect.show();
    }

    /**
     * Works like showBellSelect, but for push_type and pushTypes.
     */
    private void showPushSelect() {
        if (dialogPushTypeSelect == null) {
            dialogPushTypeSelect = new RxDialogStringSelect(context, new OnDialogClickListener<Integer>() {
                @Override
                public void onClick(Integer data) {
                    incidentBean.setPush_type(data);
                    binding.tvHintType.setText(pushTypes.get(data));
                }
            });
        }
        dialogPushTypeSelect.refreshData(pushTypes, incidentBean.getPush_type());
        dialogPushTypeSelect.show();
    }

    /**
     * 提醒时间
     */
    private void showPickerViewWithHint() {
        // Only this picker is built with true. Its getString text can be "不提醒", which the listener
        // checks for.
        if (pickerViewHint == null) {
            pickerViewHint = new CalendarTimePickerView(context, true);
            pickerViewHint.setOnDialogClickListener(new OnDialogClickListener<GregorianLunarCalendarView.CalendarData>() {
                @Override
                public void onClick(GregorianLunarCalendarView.CalendarData data) {
                    showDate = data.chineseCalendar;
                    // When the reminder is "不提醒", repetition is forced to 0. Because tvHintTime
                    // then holds that text, checkAdd skips its reminder-before-start check.
                    if ("不提醒".equals(pickerViewHint.getString())) {
                        incidentBean.setRepetition(0); //不提醒
                    }
                    binding.tvHintTime.setText(pickerViewHint.getString());
                    // remind_time is still taken from the picked data even when the text says
                    // "不提醒".
                    incidentBean.setRemind_time(data.getSeconds());
                    initRepeatList();
                    // time_type3 records the calendar of the reminder: 1 for Gregorian, 2 for
                    // lunar. The start and end pickers set time_type1 and time_type2 the same way.
                    if (data.isGregorian) {
                        incidentBean.setTime_type3(1);
                    } else {
                        incidentBean.setTime_type3(2);
                    }
                }
            });
        } else {
            // On first creation no saved date is applied, so the picker opens at its own default.
            if (showDate != null) {
                pickerViewHint.changeShowDate(showDate);
            }
        }
        pickerViewHint.show();
    }

    //开始时间
    private void showPickerViewStart() {
        if (pickerViewStart == null) {
            pickerViewStart = new CalendarTimePickerView(context, false);
            pickerViewStart.setOnDialogClickListener(new OnDialogClickListener<GregorianLunarCalendarView.CalendarData>() {
                @Override
                public void onClick(GregorianLunarCalendarView.CalendarData data) {
                    showDate = data.chineseCalendar;
                    binding.tvStartTime.setText(pickerViewStart.getString());
                    incidentBean.setStart_time(data.getSeconds());
                    if (data.isGregorian) {
                        incidentBean.setTime_type1(1);
                    } else {
                        incidentBean.setTime_type1(2);
                    }
                }
            });
        } else {
            if (showDate != null) {
                pickerViewStart.changeShowDate(showDate);
            }
        }
        pickerViewStart.show();
    }

    //结束时间
    private void showPickerViewEnd() {
        if (pickerViewEnd == null) {
            pickerViewEnd = new CalendarTimePickerView(context, false);
            pickerViewEnd.setOnDialogClickListener(new OnDialogClickListener<GregorianLunarCalendarView.CalendarData>() {
                @Override
                public void onClick(GregorianLunarCalendarView.CalendarData data) {
                    showDate = data.chineseCalendar;
                    binding.tvEndTime.setText(pickerViewEnd.getString());
                    incidentBean.setEnd_time(data.getSeconds());
                    if (data.isGregorian) {
                        incidentBean.setTime_type2(1);
                    } else {
                        incidentBean.setTime_type2(2);
                    }
                }
            });
        } else {
            if (showDate != null) {
                pickerViewEnd.changeShowDate(showDate);
            }
        }
        pickerViewEnd.show();
    }

    @Override
    public void onCreate() {
    }

    //业务逻辑事件
    //点击事件
    public BindingCommand onTimeClickCommand = new BindingCommand<>(new BindingConsumer<View>() {
        @Override
        public void call(View v) {
            // The cast requires mContext to be an Activity. The keyboard is hidden so it does not
            // cover the picker or dialog.
            MyUtil.hideSoftKeyBoard((Activity) mContext);
            // One command serves five rows, dispatched by view id. Note that ll_scheme_type opens
            // the SMS choice, while sign-in type has its own command. Ids not listed are ignored.
            switch (v.getId()) {
                case R.id.ll_scheme_starttime: //开始时间
                    showPickerViewStart();
                    break;
                case R.id.ll_scheme_end_time: //结束时间
                    showPickerViewEnd();
                    break;
                case R.id.ll_scheme_hinttime: //提示时间
                    showPickerViewWithHint();
                    break;
                case R.id.ll_scheme_ring: //铃声
                    showBellSelect();
                    break;
                case R.id.ll_scheme_type: //短信
                    showPushSelect();
                    break;
                default:
                    break;
            }
        }
    });

    //点击重复提醒
    public BindingCommand onRepeatClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (dialogRepeatSelect == null) {
                dialogRepeatSelect = new RxDialogStringSelect(context, new OnDialogClickListener<Integer>() {
                    @Override
                    public void onClick(Integer data) {
                        // The dialog position from 0 to 4 maps to repetition codes 1 to 5; for
                        // example, "每周" at position 2 is stored as code 3.
                        incidentBean.setRepetition(data + 1);
                        binding.tvRepeat.setText(repeatList.get(data));
                    }
                });
            }
            // This turns the code back into a position: code 3 preselects position 2. Codes 0 and
            // 1 both preselect position 0 because of the max.
            dialogRepeatSelect.refreshData(repeatList, Math.max(incidentBean.getRepetition() - 1, 0));
            dialogRepeatSelect.show();
        }
    });

    //点击签到
    public BindingCommand onSignClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (dialogSignSelect == null) {
                dialogSignSelect = new RxDialogStringSelect(context, new OnDialogClickListener<Integer>() {
                    @Override
                    public void onClick(Integer data) {
                        // The dialog position is stored directly as the types code.
                        incidentBean.setTypes(data);
                        binding.tvSignType.setText(typesList.get(data));
                    }
                });
            }
            dialogSignSelect.refreshData(typesList, incidentBean.getTypes());
            dialogSignSelect.show();
        }
    });

    //选择金额
    public BindingCommand onMoneyClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The first open builds the dialog with mMyAccount. Later opens first apply the
            // dialog's current price through setMoney and then show it.
            if (rxDialogMoney == null) {
                rxDialogMoney = new RxDialogMoney(context, mMyAccount, new OnDialogClickListener<String>() {
                    @Override
                    public void onClick(String data) {
                        setMoney(data);
                    }
                });
            } else {
                setMoney(rxDialogMoney.getPrice());
            }
            rxDialogMoney.show();
        }
    });

    //完成
    public BindingCommand onSureClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            checkAdd();
        }
    });


    public BindingCommand onAgreeClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public BindingCommand onRejectClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * A null amount changes nothing. A non-numeric amount makes Integer.parseInt throw
     * NumberFormatException. An amount of 0 shows "无" and sets price_status to 0 but leaves price
     * untouched. Otherwise status 1 means a gift and 2 means a charge; for example, "20" with
     * status 2 shows "收取 20福元/人" and stores price 20 with price_status 2.
     */
    private void setMoney(String money) {
        if (money != null) {
            String status = "无";
            int type = rxDialogMoney.getStatus();
            incidentBean.setPrice_status(type);
            if (Integer.parseInt(money) == 0) {
                status = "无";
                binding.tvMoney.setText(status);
                incidentBean.setPrice_status(0);//0:不涉及福币
            } else {
                if (type == 1) {
                    status = "赠送 ";
                } else if (type == 2) {
                    status = "收取 ";
                }
                binding.tvMoney.setText(status + Integer.parseInt(money) + "福元/人");
                incidentBean.setPrice(Integer.parseInt(money));
            }
        }
    }

    /**
     * The checks run in order, and the first one that fails shows a toast and stops. submit is
     * reached only when every check passes. Times are compared in seconds.
     */
    private void checkAdd() {
        if (incidentBean != null && incidentBean.getTitle() == null || incidentBean.getContent() == null
                || binding.tvStartTime.getText().toString().isEmpty() || binding.tvEndTime.getText().toString().isEmpty()
                || incidentBean.getLabel_id() < 0) {
            RxToast.showToast("标题,内容,时间和标签不能为空哦~~~");
        } else {
            // The label id is overwritten from whichever element the selected set yields first,
            // before the address and time checks run.
            Set<Integer> selectedList = binding.flowlayout.getSelectedList();
            if (selectedList.size() > 0) {
                List<Integer> list = new ArrayList<>(selectedList);
                incidentBean.setLabel_id(tagBeanList.get(list.get(0)).getId());
            } else {
                RxToast.showToast("请选择标签");
                return;
            }
            if (incidentBean.getTypes() == 1 && (binding.tvAddress.getText().toString().isEmpty() || "无".equals(binding.tvAddress.getText().toString()))) {
                RxToast.showToast("选择地址签到的时候一定要选地址哦~~");
            } else if ((System.currentTimeMillis() / 1000) >= (incidentBean.getStart_time())) {
                RxToast.showToast("开始时间应该大于当前时间");
            } else if (incidentBean.getStart_time() >= incidentBean.getEnd_time()) {
                RxToast.showToast("结束时间应该大于开始时间");
            } else if (!("不提醒").equals(binding.tvHintTime.getText().toString())
                    && incidentBean.getStart_time() < incidentBean.getRemind_time()) {
                RxToast.showToast("提醒时间应该在开始时间之前");
            } else {
                submit();
            }
        }
    }

    /**
     * The attachment ids and names come from shared preferences rather than from the bean's
     * earlier values. Every value is turned into a string except bell, and the id that the edit
     * modes add in submit(map).
     */
    private void submit() {
        fileIds = RxSPTool.getString(context, "SCHEME_FILES_ID");
        fileNames = RxSPTool.getString(context, "SCHEME_FILES_NAME");
        incidentBean.setFile_id(fileIds);
        incidentBean.setFile_name(fileNames);
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", incidentBean.getTitle());
        map.put("content", incidentBean.getContent());
        map.put("start_time", incidentBean.getStart_time() + "");
        map.put("end_time", incidentBean.getEnd_time() + "");
        map.put("remind_time", incidentBean.getRemind_time() + "");
        map.put("repetition", incidentBean.getRepetition() + "");
        map.put("address", incidentBean.getAddress() + "");
        map.put("longitude", incidentBean.getLongitude() + "");
        map.put("latitude", incidentBean.getLatitude() + "");
        map.put("label_id", incidentBean.getLabel_id() + "");
        map.put("file_id", incidentBean.getFile_id() + "");
        map.put("invite", incidentBean.getInvite() == null ? "" : incidentBean.getInvite());
        map.put("types", incidentBean.getTypes() + "");
        map.put("price", incidentBean.getPrice() + "");
        map.put("price_status", incidentBean.getPrice_status() + "");
        map.put("time_type1", incidentBean.getTime_type1() + "");
        map.put("time_type2", incidentBean.getTime_type2() + "");
        map.put("time_type3", incidentBean.getTime_type3() + "");
        map.put("is_sms", incidentBean.getPush_type() + "");
        // A stored jPushId is preferred. When it is empty, the JPush registration ID is fetched
        // instead.
        map.put("registerId", RxSPTool.getString(context, "jPushId").isEmpty() ? JPushInterface.getRegistrationID(context) : RxSPTool.getString(context, "jPushId"));
        map.put("token", Constants.userToken);
        map.put("bell", incidentBean.getBell());
        submit(map);
    }

    /**
     * The mode picks the endpoint and the loading text. Modes 3 and 4 also add the event id. Any
     * other mode keeps the add-endpoint defaults.
     */
    private void submit(HashMap<String, Object> map) {
        String url = "index/Incident/addIncident";
        String loading = "正在创建...";
        switch (mType) {
            case 1: //新建
            case 2: //标签新建
                url = "index/Incident/addIncident";
                loading = "正在创建...";
                break;
            case 3: //修改
            case 4: //查看
                url = "index/Incident/editorIncident";
                loading = "正在修改...";
                map.put("id", incidentBean.getId());
                break;
            default:
                break;
        }
        showDialog(loading);
        RetrofitClient.requestPost(context, url, map).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                // The response data is parsed as a string. After a create, that string is parsed
                // to an int as the new event id, so a non-numeric value throws
                // NumberFormatException.
                Type type = new TypeToken<BaseJson<String>>() {
                }.getType();
                BaseJson<String> baseBean = GsonTransformUtil.toBaseBean(body, type);
                if (baseBean != null) {
                    if (baseBean.getCode() == Api.RequestSuccess) {
                        // The UPDATE_EVENT broadcast lets other screens that listen for it reload
                        // their event lists before this screen closes.
                        BroadcastManager.getInstance(context).sendBroadcast(Constants.UPDATE_EVENT);
                        RxToast.success("成功啦~");
                        if (mType == 1 || mType == 2) { // 新建：给邀请的好友发事件邀请，Data 是事件 id
                            // The invite value is "" when the bean has no invite list, so
                            // sendMessage sends nothing in that case.
                            sendMessage((String) map.get("invite"), Integer.parseInt(baseBean.getData()), incidentBean.getTitle());
                        }
                        finish();
                    } else if (baseBean.getCode() == 400) {
                        // A code of 400 is passed to this subscriber's onError, which first runs
                        // ErrorHandleSubscriber's handling and then hides the loading view.
                        onError(new Throwable("400"));
                    } else {
                        RxToast.warning(baseBean.getMsg());
                    }
                    // The loading dialog is dismissed only when the body parsed to a non-null
                    // result.
                    dismissDialog();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                dismissLoading();
            }
        });
    }

    /**
     * Nothing is sent until the user confirms. The request carries the stored login token and the
     * bean id. On success it broadcasts UPDATE_EVENT, as saving does, and closes the screen.
     */
    private void deleteScheme() {
        DialogWithYesNoUtils.getInstance().showDialog(context, "确认删除这个事件吗?", new DialogWithYesNoUtils.DialogCallBack() {
            @Override
            public void execEvent() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", SettingPrefUtil.getLoginUserInfo(Utils.getContext()).getToken());
                map.put("id", incidentBean.getId());
                RetrofitClient.requestPost(context, "index/Incident/deleteIncident", map).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        Type type = new TypeToken<BaseJson<Object>>() {
                        }.getType();
                        BaseJson<Object> baseBean = GsonTransformUtil.toBaseBean(body, type);
                        if (baseBean != null) {
                            if (baseBean.getCode() == Api.RequestSuccess) {
                                BroadcastManager.getInstance(context).sendBroadcast(Constants.UPDATE_EVENT);
                                RxToast.success("删除成功~");
                                finish();
                            } else if (baseBean.getCode() == 400) {
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseBean.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * @param userIds 逗号分隔的用户id
     */
    private void sendMessage(String userIds, int schemeId, String content) {
        // An empty string sends nothing. Otherwise the ids are split on commas and each one gets
        // its own message; for example, "12,34" sends two messages.
        if (!userIds.isEmpty()) {
            String[] userIdLists = userIds.split(",");
            for (int i = 0; i < userIdLists.length; i++) {
                sendMessageForOne(userIdLists[i], schemeId, content);
            }
            finish();
        }
    }

    /**
     * 向单个用户发送事件邀请的融云自定义消息
     */
    private void sendMessageForOne(String userId, final int schemeId, String content) {
        // The payload is a JSON object with schemeId as a string, the event title under content,
        // and the fixed title "事件邀请". Its bytes become a CustomizeMessage in a private
        // conversation aimed at userId.
        Map<String, String> map = new HashMap<>();
        map.put("schemeId", "" + schemeId);
        map.put("content", content);
        map.put("title", "事件邀请");
        //构建自定义消息类型
        CustomizeMessage customizeMessage = new CustomizeMessage(new Gson().toJson(map).getBytes());
        Message myMessage = Message.obtain(userId, Conversation.ConversationType.PRIVATE, customizeMessage);
        // The second and third arguments are the push content and push data. All three callbacks
        // only log, so a failed send is neither retried nor reported to the user.
        RongIM.getInstance().sendMessage(myMessage, "事件邀请", "事件邀请", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.i("TAG", "HTTP  事件发送onAttached------" + userId + "---" + new Gson().toJson(message));
            }

            @Override
            public void onSuccess(Message message) {
                Log.i("TAG", "HTTP  事件发送onSuccess----" + userId + "---" + new Gson().toJson(message));
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.i("TAG", "HTTP  事件发送onError------" + userId + "---" + new Gson().toJson(message));
            }
        });
    }

    public class UIChangeObservable {
        //进度条
        public ObservableInt refreshUIObservable = new ObservableInt(0);
    }

    @Override
    public void onDestroy() {
    }
}
