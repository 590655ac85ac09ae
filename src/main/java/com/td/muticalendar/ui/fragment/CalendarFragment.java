/*
 * Shows a month calendar with per-day marks, the lunar date and weather for the chosen day, plus
 * three lists: the chosen day's incidents, schedules and subscribed channels. initView reads
 * today's date from the calendar view and stores it as indexDate and nowCalendar, then builds the
 * adapters and click handlers. initLazyData restores the saved channel filter and requests
 * incident data. Date clicks, the today button, picker dismissals and the UPDATE_EVENT broadcast
 * all lead to refreshCalendarState, refreshCharacterAndEvent or both. These share the fields
 * nowCalendar, energy, channel_id and jsonData. Weather comes from a JSON forecast cached in
 * preferences, which is fetched again when its first day is not today.
 */
package com.td.muticalendar.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.FragmentCalendarBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.CalendarBean;
import com.td.muticalendar.entity.ChannelInformationBean;
import com.td.muticalendar.entity.EventInformationBean;
import com.td.muticalendar.entity.IncidentBean;
import com.td.muticalendar.entity.IncidentListBean;
import com.td.muticalendar.entity.SubscribedChannelBean;
import com.td.muticalendar.entity.WeatherBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.ui.activity.CharacterInfoActivity;
import com.td.muticalendar.ui.activity.EventInfoActivity;
import com.td.muticalendar.ui.activity.JoinDetailActivity;
import com.td.muticalendar.ui.activity.ScanCodeActivity;
import com.td.muticalendar.ui.activity.SchemeEditActivity;
import com.td.muticalendar.ui.activity.SchemeListActivity;
import com.td.muticalendar.ui.activity.SignActivity;
import com.td.muticalendar.ui.adapter.base.BaseViewHolder;
import com.td.muticalendar.ui.adapter.divider.SpacesItemDecoration;
import com.td.muticalendar.ui.vm.CalendarViewModel;
import com.td.muticalendar.ui.widget.dialog.OnScheduleClickListener;
import com.td.muticalendar.ui.widget.lunar.data.Lunar;
import com.td.muticalendar.ui.widget.picker.CalendarSettingPickerView;
import com.td.muticalendar.ui.widget.picker.CalendarTypePickerView;
import com.td.muticalendar.util.BasePickerView;
import com.td.muticalendar.util.DateUtil;
import com.td.muticalendar.util.MyUtil;
import com.td.muticalendar.util.ThemeUtil;
import com.td.muticalendar.util.TimeFormatUtil;
import com.vondear.rxtools.RxDataTool;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.RxTimeTool;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.utils.Utils;

import okhttp3.ResponseBody;

public class CalendarFragment extends BaseLazyFragment<FragmentCalendarBinding, CalendarViewModel> implements CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener, View.OnClickListener {


    /**
     * Set to true after a successful weather request. Nothing in this class resets it or reads it.
     */
    public boolean hasWeather = false;

    /**
     * Starts as today's year and then follows the year of every date that onDateSelected reports.
     * It sets which year initCalendarScheme marks and which year the year picker opens on. mMonth
     * and mDay keep the values read in initView.
     */
    private int mYear;
    /**
     * The chosen day. It carries only year, month and day. The lunar text, getChooseDate and
     * calculateSeconds all read it, so it must be set before any of them runs.
     */
    private Calendar nowCalendar;
    private int mMonth;
    private int mDay;
    /**
     * The year shown while the year-select layout is open. The title tap sets it from mYear, and
     * iv_pre and iv_next step it down and up.
     */
    private int currentYear;
    /**
     * Comma-joined energy type ids built by getEnergy, for example "1,3". initUI reads the saved
     * filter before the first schedule request.
     */
    private String energy = "";
    /**
     * Comma-joined subscribed channel ids sent as channel_id. The type picker saves it under the
     * "channel" preference. Mode 2 of getMySubscriptionFromServer overwrites it with every
     * subscribed id.
     */
    private String channel_id = "";
    /**
     * Shows the chosen day's incidents from jsonData.getToday_incident(). The adapter is built on
     * the data list itself, so the list is cleared and refilled in place and then notified, never
     * replaced.
     */
    private BaseQuickAdapter<IncidentBean, BaseViewHolder> adapter;
    private List<IncidentBean> data = new ArrayList<>();
    private BaseQuickAdapter<CalendarBean, BaseViewHolder> imageAdapter;
    private List<CalendarBean> images = new ArrayList<>();
    /**
     * Backs eventAdapter. Its contents are replaced only when a schedule response has at least one
     * item.
     */
    private List<EventInformationBean> mListEvent = new ArrayList<>();
    private BaseQuickAdapter<EventInformationBean, BaseViewHolder> eventAdapter;
    /**
     * Backs channelAdapter. Its contents are replaced only when a channel response has at least
     * one item.
     */
    private List<ChannelInformationBean> mListChannel = new ArrayList<>();
    private BaseQuickAdapter<ChannelInformationBean, BaseViewHolder> channelAdapter;
    /**
     * Both pickers are created on their first tap and reused afterwards. hidePV closes them, and
     * each picker's button closes the other one before opening.
     */
    CalendarTypePickerView calendarTypePickerView;
    CalendarSettingPickerView calendarSettingPickerView;
    /**
     * Today's date as an eight-digit yyyyMMdd string. Requests compare it with the chosen date to
     * decide whether to send a date, and setWeatherUI compares it to title today's weather.
     */
    String indexDate;
    /**
     * The last successful incidentList response. It is null until the first success, and
     * refreshDayScheme reads it without a null check.
     */
    IncidentListBean jsonData;
    @Override
    public void initParam() {
        getArguments();
    }


    @Override
    public int initContentView() {
        return R.layout.fragment_calendar;

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public CalendarViewModel initViewModel() {
        return new CalendarViewModel(this);
    }

    @Override
    protected void initView() {

        // Today's date is read from the calendar view first because indexDate and the starting
        // nowCalendar are both derived from it.
        mYear = binding.calendarView.getCurYear();
        mMonth = binding.calendarView.getCurMonth();
        mDay = binding.calendarView.getCurDay();
        // updateInt pads month and day to two digits. Month 3 and day 7 append "03" and "07" to
        // the year, giving the yyyyMMdd form that getChooseDate and the weather dates also use.
        indexDate = mYear + updateInt(mMonth) + updateInt(mDay);
        nowCalendar = getSchemeCalendar(mYear, mMonth, mDay);

        initUI();


        //List相关
        initListFirst();

        //设置点击事件
        setViewClick();

    }

    /**
     * 描述：设置进入界面时的显示数据
     */
    private void initUI() {
        // Lunar.getLunar takes the date parts as strings. The code uses the first two entries of
        // its result and assumes at least two are present.
        List<String> list = Lunar.getLunar("" + nowCalendar.getYear(), "" + nowCalendar.getMonth(),
                "" + nowCalendar.getDay());
        viewModel.text1.set(list.get(0));
        viewModel.text2.set(list.get(1));
        // Today's weather, using indexDate because nowCalendar is still today here.
        getWeatherData(indexDate);
        initEventUI();
        // getEnergy must run before getSchemeFromServer because the request sends the energy field
        // that getEnergy fills.
        getEnergy();
        getSchemeFromServer(energy, indexDate);//获取日程数据
        //得到我的订阅之后
        getMySubscriptionFromServer(2);//获取事件数据

    }

    /**
     * 描述：得到事件、日程列表并设置
     */
    private void initEventUI() {
        // A single vertical divider drawn with custom_divider_item is added to both lists.
        DividerItemDecoration divider = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider_item));
        //日程
        eventAdapter = new BaseQuickAdapter<EventInformationBean, BaseViewHolder>(R.layout.item_list_event_intr, mListEvent) {
            @Override
            protected void convert(BaseViewHolder helper, EventInformationBean item) {
                helper.setText(R.id.title, item.getTitle());
                helper.setText(R.id.content, item.getContent());
                // remind_time is in seconds. Appending "000" multiplies it by 1000 as text, so
                // stampToDate receives milliseconds and shows hour:minute.
                helper.setText(R.id.time, DateUtil.stampToDate(item.getRemind_time() + "000", "HH:mm"));
            }
        };
        eventAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(getActivity(), EventInfoActivity.class);
                Bundle bundle = new Bundle();
                // The whole bean goes in as the Serializable extra "data", and its id goes in
                // separately as the string extra "event_id".
                bundle.putSerializable("data", mListEvent.get(position));
                i.putExtra("event_id", mListEvent.get(position).getId() + "");
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        binding.rcvScheme.setLayoutManager(new LinearLayoutManager(context));
        binding.rcvScheme.addItemDecoration(divider);
        // Nested scrolling is off so the list scrolls along with the enclosing calendar scroll
        // view instead of on its own.
        binding.rcvScheme.setNestedScrollingEnabled(false);
        eventAdapter.bindToRecyclerView(binding.rcvScheme);

        //事件
        channelAdapter = new BaseQuickAdapter<ChannelInformationBean, BaseViewHolder>(R.layout.item_list_channel_index, mListChannel) {
            @Override
            protected void convert(BaseViewHolder helper, ChannelInformationBean item) {
                // The name gets a trailing "-" so the two text views read as "name-calendar name".
                helper.setText(R.id.tv_title, item.getName() + "-");
                helper.setText(R.id.tv_content, item.getCalendar_name());
            }
        };
        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(getActivity(), CharacterInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mListChannel.get(position));
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        binding.rcvChannel.setLayoutManager(new LinearLayoutManager(context));
        binding.rcvChannel.addItemDecoration(divider);
        binding.rcvChannel.setNestedScrollingEnabled(false);
        channelAdapter.bindToRecyclerView(binding.rcvChannel);
    }





    /**
     * 描述：添加圆点
     */
    private void refreshDayScheme(Calendar calendar){


        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();

        // Pads month and day by hand. Month 3 and day 7 give "…-03-07".
        String dateString = year + "-" + (month < 10 ? "0" + month : month) + "-"
                + (day < 10 ? "0" + day : day);


        int mIncidentCount = 0;
        int mCalendarCount;

        List<IncidentBean> schemeEntities = new ArrayList<>();


        List<CalendarBean> calendarEntities = jsonData.getCalendar();
        mCalendarCount = 0;
        for (int i = 0; i < calendarEntities.size(); i++) {
            CalendarBean calendarEntity = calendarEntities.get(i);
            if (calendarEntity.format1.equals(dateString)) {
                mCalendarCount++;
                // Calendar entries always use scheme type 10 and the first color of themeColorArr
                // row 10. The label is the full name, or "事" when the name is null.
                calendar.addScheme(10, MyUtil.getColor(ThemeUtil.themeColorArr[10][0]), calendarEntity.getName() == null ? "事" : calendarEntity.getName());
            }


        }

        List<IncidentBean> mIncidents = jsonData.getIncident();
        for (int i = 0; i < mIncidents.size(); i++) {
            IncidentBean mIncident = mIncidents.get(i);
            if (mIncident.format1.equals(dateString)) {
                mIncidentCount++;
                schemeEntities.add(mIncident);
                // energy_type serves as both the scheme type and the row index into themeColorArr,
                // so it must be a valid row. The label is the first character of the title, or "事"
                // when the title is null.
                calendar.addScheme(mIncident.getEnergy_type(), MyUtil.getColor(ThemeUtil.themeColorArr[mIncident.getEnergy_type()][0]), mIncident.getTitle() == null ? "事" : mIncident.getTitle().substring(0, 1));
            }
        }

        // For example, one matching calendar entry and two incidents give "1-2".
        calendar.setScheme(mCalendarCount + "-" + mIncidentCount);


    }

    /**
     * Walks every day of mYear (12 months, each from day 1 to getMonthDaysCount) and builds a
     * fresh Calendar for each one. refreshDayScheme adds marks to each day, and only days that end
     * up with at least one scheme are kept. setSchemeDate then receives the whole list. Marks
     * therefore cover only the year held in mYear when the response arrives.
     */
    private void initCalendarScheme() {

        //设置完点（剔除这一天任何数据都没有的日子）
        List<Calendar> calendars = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            int mMonthDays = DateUtil.getMonthDaysCount(mYear, i);

            // index runs from 1 to mMonthDays inclusive, so a 31-day month yields 31 calendars.
            for (int index = 1; index < mMonthDays + 1; index++) {
                Calendar schemeCalendar = getSchemeCalendar(mYear, i, index);
                refreshDayScheme(schemeCalendar);
                if (schemeCalendar.getSchemes() == null
                        || schemeCalendar.getSchemes().size() == 0)
                    continue;
                calendars.add(schemeCalendar);

            }
        }

        binding.calendarView.setSchemeDate(calendars);

    }

    @Override
    protected void initLazyData() {
        //初始化日历状态
        channel_id = RxSPTool.getString(Utils.getContext(), "channel");

        // true makes getEnergy re-read the energy preferences before the request.
        refreshCalendarState(true);

    }

    /**
     * 描述：通知栏状态栏相关设置
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(binding.viewBar).init();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // mYear and the title follow every reported date, clicked or not, so paging months changes
        // the year that later mark refreshes cover.
        mYear = calendar.getYear();
        viewModel.title.set(calendar.getYear() + "年" + calendar.getMonth() + "月");
        if (mImmersionBar != null) {

        }

        // Only a click changes the chosen day and reloads data. Other reports only update the
        // title and mYear.
        if (isClick) {
            nowCalendar = calendar;
            refreshUI();
            // false skips getEnergy here because refreshUI has already re-read the energy filter
            // through refreshCharacterAndEvent.
            refreshCalendarState(false);
        }
    }

    /**
     * Mirrors initUI for the chosen day. It reads the lunar text and weather for getChooseDate,
     * then reloads the channel and schedule lists.
     */
    private void refreshUI() {

        List<String> list = Lunar.getLunar("" + nowCalendar.getYear(), "" + nowCalendar.getMonth(),
                "" + nowCalendar.getDay());
        viewModel.text1.set(list.get(0));
        viewModel.text2.set(list.get(1));

        getWeatherData(getChooseDate());

        refreshCharacterAndEvent();

    }

    private void refreshCharacterAndEvent() {
        //刷新事件和日程（角色列表）
        getEnergy();
        // Channels and schedules are both requested for the chosen day. Neither request sends a
        // date when that day is today.
        getChannelFromServer(channel_id, getChooseDate());
        getSchemeFromServer(energy, getChooseDate());
    }

    /**
     * Formats the chosen day as yyyyMMdd, the same form as indexDate, so an equal result means
     * today is chosen. Returns "" only when nowCalendar is null.
     */
    private String getChooseDate() {
        if (nowCalendar == null) {
            return "";
        } else {
            return nowCalendar.getYear() + updateInt(nowCalendar.getMonth()) + updateInt(nowCalendar.getDay());
        }
    }

    /**
     * Adds a leading zero to values below 10. For example, 7 becomes "07" and 12 stays "12".
     */
    private String updateInt(int x) {
        String s = "";
        if (x < 10) {
            s = "0" + x;
        } else {
            s = s + x;
        }
        return s;
    }

    /**
     * 描述：日历年份改变事件
     */
    @Override
    public void onYearChange(int year) {

        // The year title is shown only while the year-select layout is open. Otherwise
        // onDateSelected owns the year-and-month title.
        if (binding.calendarView.isYearSelectLayoutVisible()) {
            viewModel.title.set(String.valueOf(year) + "年");
        }
    }

    /**
     *描述：初始化选中日期
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        // Returns a Calendar with only the date set and no schemes, so refreshDayScheme always
        // starts from an empty mark list.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);

        return calendar;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.fab_today:
                //返回今天
                binding.calendarView.scrollToCurrent();
                nowCalendar = getSchemeCalendar(mYear, mMonth, mDay);
                refreshUI();
                refreshCalendarState(false);
                break;
            case R.id.fab_create_scheme:
                //创建日程
                intent = new Intent(getContext(), SchemeEditActivity.class);
                intent.putExtra("type", "scheme_create");
                // Request code 1003. The result is not handled here; schedule changes arrive
                // through the Constants.UPDATE_EVENT broadcast.
                startActivityForResult(intent, Constants.REQUEST_CODE_CREATE_SCHEME);
                break;
            case R.id.iv_menu:
                //日历类型设置
                hidePV(calendarTypePickerView);
                // The setting picker is built once with its listeners. Later taps call refreshUI
                // on the existing instance before showing it again.
                if (calendarSettingPickerView == null) {
                    calendarSettingPickerView = new CalendarSettingPickerView(getContext(), binding.rootLayout);
                    calendarSettingPickerView.setOnScheduleClickListener(new OnScheduleClickListener() {
                        @Override
                        public void onClick() {

                            startActivity(new Intent(getContext(), SchemeListActivity.class));

                        }
                    });
                    //设置监听，选中事件发生改变
                    calendarSettingPickerView.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object object) {
                            // On dismiss, the energy filter is re-read for the incident request,
                            // and then the channel and schedule lists are reloaded.
                            refreshCalendarState(true);
                            refreshCharacterAndEvent();
                        }
                    });
                }else {
                    calendarSettingPickerView.refreshUI();
                }


                calendarSettingPickerView.show();
                // Scrolls the page back to the top when the picker opens.
                binding.calendarScrollView.scrollTo(0, 0);
                break;
            case R.id.iv_pre:
                //上一个
                if (binding.calendarView.isYearSelectLayoutVisible()) {
                    // The pre-decrement moves currentYear first, so the stored year always equals
                    // the year just scrolled to.
                    binding.calendarView.scrollToYear(--currentYear);
                } else {
                    binding.calendarView.scrollToPre();
                }
                break;
            case R.id.iv_next:
                //下一个
                if (binding.calendarView.isYearSelectLayoutVisible()) {
                    binding.calendarView.scrollToYear(++currentYear);
                } else {
                    binding.calendarView.scrollToNext();
                }
                break;
            case R.id.iv_festival_kinds:
                //日历详细分类（日历频道）

                hidePV(calendarSettingPickerView);

                if (calendarTypePickerView == null) {
                    calendarTypePickerView = new CalendarTypePickerView(getContext(), binding.rootLayout);

                    // Seeds the picker's selection from the saved ids. For example, "4,9" becomes
                    // the list ["4", "9"].
                    String[] split = channel_id.split(",");
                    if (split == null || split.length == 0) {

                    } else {
                        calendarTypePickerView.setChannel_ids(Arrays.asList(split));
                    }

                    //设置监听，选中事件发生改变
                    calendarTypePickerView.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object object) {
                            // Joins the picked ids with commas and no trailing comma. For example,
                            // ["4", "9"] gives "4,9", and an empty list gives "".
                            ArrayList<String> channel_ids = calendarTypePickerView.getChannel_ids();
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < channel_ids.size(); i++) {
                                sb.append(channel_ids.get(i));
                                if (i != channel_ids.size() - 1) {
                                    sb.append(",");
                                }
                            }
                            channel_id = sb.toString();
                            // Saving the ids lets initLazyData restore the same filter next time.
                            RxSPTool.putString(Utils.getContext(), "channel", channel_id);
                            //切换成功数据发生变化
                            refreshCalendarState(false);
                            refreshCharacterAndEvent();
                        }
                    });
                }


                // Mode 1 fills the picker from the subscription response and only shows it once
                // the request succeeds. The picker already exists at this point, because it is
                // created above when null.
                getMySubscriptionFromServer(1);//向服务器请求数据，并且根据数据初始化PickerView
                break;
            case R.id.tv_month_day:
                //标题
                hidePV(calendarTypePickerView);
                hidePV(calendarSettingPickerView);

                // Tapping the title toggles the year-select layout. If the calendar is collapsed,
                // the layout opens on mYear and the method returns without setting currentYear or
                // the title.
                if (binding.calendarView.isYearSelectLayoutVisible()) {
                    binding.calendarView.closeYearSelectLayout();

                } else {
                    if (!binding.calendarLayout.isExpand()) {
                        binding.calendarView.showYearSelectLayout(mYear);
                        return;
                    }
                    binding.calendarView.showYearSelectLayout(mYear);
                    currentYear = mYear;
                    binding.tvMonthDay.setText(String.valueOf(mYear) + "年");

                }
                break;
        }
    }

    /**
     * Builds the energy filter from three boolean preferences. Ids are added in the order 1, 2, 3,
     * with a comma only between ids. For example, only health and forde set gives "2,3", and none
     * set gives "".
     */
    private void getEnergy()
    {
        //获取能量类型
        boolean wisdom = RxSPTool.getBoolean(Utils.getContext(), "hintWisdom");
        boolean health = RxSPTool.getBoolean(Utils.getContext(), "hintHealth");
        boolean forde = RxSPTool.getBoolean(Utils.getContext(), "hintForde");
        StringBuilder energy_type = new StringBuilder();
        if (wisdom) energy_type.append("1");
        if (health) {
            if (energy_type.length()!=0) energy_type.append(",");
            energy_type.append("2");
        }
        if (forde) {
            if (energy_type.length()!=0) energy_type.append(",");
            energy_type.append("3");
        }
        energy = energy_type.toString();

    }

    /**
     * Posts the user map plus the chosen day in seconds, energy and channel_id to incidentList. On
     * success it stores jsonData, fills format1 on every calendar entry and incident, redraws the
     * marks and replaces the day's incident list. reloadFilter set to true re-reads the energy
     * preferences first. Set to false, it sends the energy field as it stands.
     */
    private void refreshCalendarState(boolean reloadFilter) {

        HashMap<String, Object> userMap = MyUtil.initUser(getActivity());

        if (reloadFilter) {
            //送出过滤器
            getEnergy();
        }

        // The date is sent as epoch seconds: the chosen day at the current clock time, as computed
        // by calculateSeconds.
        userMap.put("date", calculateSeconds(nowCalendar));
        userMap.put("energy_type", energy);
        userMap.put("channel_id", channel_id);

        RetrofitClient.requestPost(context, "index/Incident/incidentList", userMap)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody s) {
                        Type type = new TypeToken<BaseJson<IncidentListBean>>() {
                        }.getType();
                        BaseJson<IncidentListBean> bean = GsonTransformUtil.toBaseBean(s, type);
                        if (bean != null) {
                            if (bean.getCode() == Api.RequestSuccess) {

                                // jsonData must be replaced before initCalendarScheme runs,
                                // because refreshDayScheme reads the marks from this field.
                                jsonData = bean.getData();

                                //刷新圆点，显示差异效果
                                List<CalendarBean> calendar = jsonData.getCalendar();
                                for (int i = 0; i < calendar.size(); i++) {
                                    CalendarBean calendarBean = calendar.get(i);

                                    long datetimes = calendarBean.getDatetimes();

                                    // datetimes is in seconds, so multiplying by 1000 gives the
                                    // milliseconds RxTimeTool expects. format1 is the string that
                                    // refreshDayScheme matches against.
                                    calendarBean.format1 = RxTimeTool.milliseconds2String(datetimes * 1000, TimeFormatUtil.sf1);


                                }

                                List<IncidentBean> incident = jsonData.getIncident();
                                for (int i = 0; i < incident.size(); i++) {
                                    IncidentBean incidentBean = incident.get(i);
                                    // An incident is placed on the day of its remind_time.
                                    long datetimes = incidentBean.getRemind_time();

                                    incidentBean.format1 = RxTimeTool.milliseconds2String(datetimes * 1000, TimeFormatUtil.sf1);


                                }

                                initCalendarScheme();


                                //显示当天信息
                                data.clear();
                                data.addAll(jsonData.getToday_incident());
                                adapter.notifyDataSetChanged();

                            } else if (bean.getCode() == 400) {
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Combines the given day with the current time of day. It builds "yyyy-MM-dd", appends a space
     * and the current clock formatted with sf2, parses the whole string with sf3, and divides by
     * 1000 to return seconds.
     */
    public long calculateSeconds(Calendar calendar) {


        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();



        String dateString = year + "-" + (month < 10 ? "0" + month : month) + "-"
                + (day < 10 ? "0" + day : day);

        String time = RxTimeTool.milliseconds2String(System.currentTimeMillis(), TimeFormatUtil.sf2);

        return RxTimeTool.string2Milliseconds(dateString + " " + time, TimeFormatUtil.sf3) / 1000;


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both pickers are dismissed whenever the fragment stops being visible to the user.
        if (!isVisibleToUser) {
            hidePV(calendarSettingPickerView);
            hidePV(calendarTypePickerView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Same as above when the fragment is hidden.
        if (hidden) {
            hidePV(calendarSettingPickerView);
            hidePV(calendarTypePickerView);
        }
    }

    /**
     * 描述：关闭弹窗
     */
    private void hidePV(BasePickerView basePickerView) {
        // The null check is needed because each picker exists only after its button has been
        // tapped once.
        if (basePickerView != null) {
            if (basePickerView.isShowing()) {
                basePickerView.dismiss();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver that initViewObservable registered under the same action.
        BroadcastManager.getInstance(context).destroy(Constants.UPDATE_EVENT);
    }

    /**
     * 描述：注册消息，修改设置完成之后日程发生变化，主页进行更新
     */
    @Override
    public void initViewObservable() {
        // Edits broadcast Constants.UPDATE_EVENT (removed in onDestroy). Any schedule edit reloads
        // the calendar state without re-reading the filter.
        BroadcastManager.getInstance(context).addAction(Constants.UPDATE_EVENT, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                //刷新日历数据
                refreshCalendarState(false);
            }
        });
    }

    /**
     * Requires a saved city and returns without changing the panel when there is none. A missing
     * cached forecast, or one whose first day is not today, triggers a fetch from the server.
     * Otherwise the cached days are searched for date. Any exception during parsing or lookup is
     * printed, and the panel is left as it was.
     */
    private void getWeatherData(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        //设置当前时间
        final Date curDate = new Date(System.currentTimeMillis());
        // Today's date as yyyyMMdd by the device clock, the same form as date and the forecast
        // dates.
        String today = format.format(curDate);
        String city = RxSPTool.getString(context, "city");

        if (city == null || "".equals(city)) {
            return;
        }

        try {
            String weather = RxSPTool.getString(context, "weather");

            Gson gson = new Gson();
            if (weather == null || weather.isEmpty()) {
                getWeatherFromServer(city, date);

            } else {
                WeatherBean bean = gson.fromJson(weather, WeatherBean.class);

                WeatherBean.FutureBean firstDay = bean.getFuture().get(0);
                // The cached forecast counts as current only when its first day is today.
                if (firstDay.getDate().equals(today)) {
                    // The loop leaves only through a return on a match. If date falls outside the
                    // cached days, every pass hides the panel and it stays hidden.
                    for (int i = 0; i < bean.getFuture().size(); i++) {
                        WeatherBean.FutureBean futureBean = bean.getFuture().get(i);
                        if (date.equals(futureBean.getDate())) {
                            setWeatherUI(futureBean);
                            return;
                        } else {
                            binding.rlWeather.setVisibility(View.GONE);
                        }
                    }
                } else {
                    getWeatherFromServer(city, date);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setWeatherUI(WeatherBean.FutureBean dateInfo) {
        // A null day or empty weather text returns without touching the panel.
        if (dateInfo == null || dateInfo.getWeather().isEmpty()) {
            return;
        } else {

            binding.rlWeather.setVisibility(View.VISIBLE);

            // Splits yyyyMMdd into chars 0–4, 4–6 and the rest, joined with 年, 月 and 日. A date
            // ending "0307" gives month "03" and day "07". The string needs at least six
            // characters.
            String title = dateInfo.getDate().substring(0, 4) + "年" + dateInfo.getDate()
                    .substring(4, 6)
                    + "月" + dateInfo.getDate().substring(6,
                    dateInfo.getDate().length()) + "日";


            // The title becomes "今日天气" instead of the date when the forecast day is today.
            if (indexDate.equals(dateInfo.getDate())) {
                title = "今日天气";
            }


            binding.tvLocation.setText(RxSPTool.getString(context, "city"));

            binding.tv1.setText(dateInfo.getWeather() + " " + dateInfo.getTemperature());
            binding.tv2.setText(dateInfo.getWind());
            binding.tvWeather.setText(title);
            // The icon is chosen by keyword in getWeatherIcon.
            binding.ivWeather.setImageDrawable(context.getResources().getDrawable(getWeatherIcon(dateInfo.getWeather())));

        }
    }

    /**
     * The first keyword found wins, in the order tested. Text containing both 风 and 晴 gets the
     * wind icon, and 雷雨 gets the thunderstorm icon because it is tested before 雨. Empty or
     * unmatched text keeps the partly-cloudy default.
     */
    private int getWeatherIcon(String weather) {
        int icon = R.drawable.icon_partly_cloudy;

        if (!weather.isEmpty()) {
            if (weather.contains("多云")) {
                icon = R.drawable.icon_partly_cloudy;

            } else if (weather.contains("风")) {
                icon = R.drawable.icon_wind;

            } else if (weather.contains("雷雨")) {
                icon = R.drawable.icon_thunderstorm;

            } else if (weather.contains("晴")) {
                icon = R.drawable.icon_sunny_day;

            } else if (weather.contains("雪")) {
                icon = R.drawable.icon_snow;

            } else if (weather.contains("阴")) {
                icon = R.drawable.icon_cloudy_day;

            } else if (weather.contains("雨")) {
                icon = R.drawable.icon_rain;

            }
        }
        return icon;
    }

    private void getWeatherFromServer(String cityName, String date) {
        // This request sends only the city, without the user map used by the other requests.
        HashMap<String, Object> userMap = new HashMap<>();
        userMap.put("city", cityName);

        RetrofitClient.requestPost(context, "index/user/getWeather1", userMap)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody s) {
                        Type type = new TypeToken<BaseJson<WeatherBean>>() {
                        }.getType();
                        BaseJson<WeatherBean> bean = GsonTransformUtil.toBaseBean(s, type);
                        if (bean != null) {
                            if (bean.getCode() == Api.RequestSuccess) {
                                hasWeather = true;
                                // Caching the forecast JSON lets later getWeatherData calls skip
                                // the request while the forecast's first day is still today.
                                RxSPTool.putString(context, "weather", new Gson().toJson(bean.getData()));
                                List<WeatherBean.FutureBean> futureBeans = bean.getData().getFuture();
                                for (int i = 0; i < futureBeans.size(); i++) {
                                    // Same show-or-hide loop as in getWeatherData: days before the
                                    // match hide the panel, the match shows it and ends the loop.
                                    if (futureBeans.get(i).getDate().equals(date)) {
                                        setWeatherUI(futureBeans.get(i));
                                        break;
                                    } else {
                                        binding.rlWeather.setVisibility(View.GONE);
                                    }
                                }

                            } else if (bean.getCode() == 400) {
                                // Failure codes hide the panel before reporting, so stale weather
                                // is not left showing.
                                binding.rlWeather.setVisibility(View.GONE);
                                onError(new Throwable("400"));
                            } else {
                                binding.rlWeather.setVisibility(View.GONE);
                                RxToast.warning(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                        super.onError(t);

                    }

                });
    }

    /**
     * Posts energy_type to homeIncident, adding the date converted by DateUtil.dateStrToLong only
     * when it is not today. A non-empty response replaces mListEvent and shows the list. An empty
     * one shows the no-data view and hides the list while keeping the old items.
     */
    private void getSchemeFromServer(String energy, String date) {
        HashMap<String, Object> userMap = MyUtil.initUser(getActivity());

        userMap.put("energy_type", energy);

        if (!date.equals(indexDate)) {

            userMap.put("date", DateUtil.dateStrToLong(date));
        }


        RetrofitClient.requestPost(context, "index/Incident/homeIncident", userMap).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody s) {
                Type type = new TypeToken<BaseJson<List<EventInformationBean>>>() {
                }.getType();
                BaseJson<List<EventInformationBean>> bean = GsonTransformUtil.toBaseBean(s, type);
                if (bean != null) {
                    if (bean.getCode() == Api.RequestSuccess) {
                        if (bean.getData().size() > 0) {
                            mListEvent.clear();
                            binding.rcvScheme.setVisibility(View.VISIBLE);
                            binding.tvNoData2.setVisibility(View.GONE);
                            mListEvent.addAll(bean.getData());
                            eventAdapter.notifyDataSetChanged();

                        } else {
                            binding.tvNoData2.setVisibility(View.VISIBLE);
                            binding.rcvScheme.setVisibility(View.GONE);
                        }
                    } else if (bean.getCode() == 400) {
                        onError(new Throwable("400"));
                    } else {
                        RxToast.warning(bean.getMsg());
                    }
                }
            }
        });

    }

    //角色
    private void getChannelFromServer(String cha_ids, String date) {
        HashMap<String, Object> userMap = MyUtil.initUser(getActivity());
        userMap.put("channel_id", cha_ids);
        if (!date.equals(indexDate)) {
            userMap.put("date", DateUtil.dateStrToLong(date));
        }
        RetrofitClient.requestPost(context, "index/Incident/homeChannel", userMap).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody s) {
                Type type = new TypeToken<BaseJson<List<ChannelInformationBean>>>() {
                }.getType();
                BaseJson<List<ChannelInformationBean>> bean = GsonTransformUtil.toBaseBean(s, type);
                if (bean != null) {
                    if (bean.getCode() == Api.RequestSuccess) {
                        if (bean.getData().size() > 0) {
                            mListChannel.clear();
                            binding.rcvChannel.setVisibility(View.VISIBLE);
                            binding.tvNoData.setVisibility(View.GONE);
                            mListChannel.addAll(bean.getData());
                            channelAdapter.notifyDataSetChanged();

                        } else {
                            binding.tvNoData.setVisibility(View.VISIBLE);
                            binding.rcvChannel.setVisibility(View.GONE);
                        }
                    } else if (bean.getCode() == 400) {
                        onError(new Throwable("400"));
                    } else {
                        RxToast.warning(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * mode picks the follow-up: 1 fills and shows the type picker, which must already exist; 2
     * refreshes channel_id, the marks and the channel list. Other values only fetch the data.
     */
    private void getMySubscriptionFromServer(int mode) {
        // This local list is captured by the callback and filled from the response, so it lives
        // only for this one request.
        List<SubscribedChannelBean> mSubscribedChannelBeans = new ArrayList<>();

        HashMap<String, Object> userMap = MyUtil.initUser(getActivity());
        RetrofitClient.requestPost(context, "index/Incident/myCalendar", userMap).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody s) {
                Type type = new TypeToken<BaseJson<List<SubscribedChannelBean>>>() {
                }.getType();
                BaseJson<List<SubscribedChannelBean>> bean = GsonTransformUtil.toBaseBean(s, type);
                if (bean != null) {
                    if (bean.getCode() == Api.RequestSuccess) {
                        mSubscribedChannelBeans.clear();
                        mSubscribedChannelBeans.addAll(bean.getData());
                        //日历频道
                        String cha_ids="";
                        switch (mode)
                        {
                            case 1:
                                calendarTypePickerView.setData(bean.getData());
                                calendarTypePickerView.show();
                                break;
                            case 2:
                                //日历频道
                                for (int i = 0; i < mSubscribedChannelBeans.size(); i++) {

                                    // Each id is followed by a comma, and the trailing comma is
                                    // removed below. For example, ids 4 and 9 give "4,9," and then
                                    // "4,9".
                                    cha_ids+=mSubscribedChannelBeans.get(i).getId()+",";
                                }
                                // With no subscriptions, cha_ids stays "", channel_id keeps its
                                // old value and the marks are not reloaded. The channel request
                                // below is still sent with "".
                                if (mSubscribedChannelBeans.size() > 0) {

                                    cha_ids = cha_ids.substring(0, cha_ids.length() - 1);
                                    channel_id = cha_ids;
                                    refreshCalendarState(false);
                                }

                                // The channel list is requested for indexDate, so no date is sent
                                // and it shows today.
                                getChannelFromServer(cha_ids, indexDate);

                                break;
                            default:
                                break;
                        }



                    } else if (bean.getCode() == 400) {
                        onError(new Throwable("400"));
                    } else {
                        RxToast.warning(bean.getMsg());
                    }
                }
            }
        });
    }


    //日程
    private void initListFirst() {
        imageAdapter = new BaseQuickAdapter<CalendarBean, BaseViewHolder>(R.layout.list_item_shop_image, images) {
            @Override
            protected void convert(BaseViewHolder helper, CalendarBean item) {
                helper.setImg(R.id.iv_img, item.getContent());
            }
        };

        adapter = new BaseQuickAdapter<IncidentBean, BaseViewHolder>(R.layout.item_list_scheme, data) {
            @Override
            protected void convert(BaseViewHolder helper, IncidentBean item) {

                // Repetition codes 0 to 5 map to fixed labels. Any other value sets no text here.
                switch (item.getRepetition()) {
                    case 0:
                        helper.setText(R.id.tv_repeat, "不提醒");
                        break;
                    case 1:
                        helper.setText(R.id.tv_repeat, "仅一次");
                        break;
                    case 2:
                        helper.setText(R.id.tv_repeat, "每天");
                        break;
                    case 3:
                        helper.setText(R.id.tv_repeat, "每周");
                        break;
                    case 4:
                        helper.setText(R.id.tv_repeat, "每月");
                        break;
                    case 5:
                        helper.setText(R.id.tv_repeat, "每年");
                        break;
                    default:
                        break;
                }




                helper.setText(R.id.tv_time, item.getRemindFormat());
                helper.setText(R.id.tv_scheme, item.getContent());
                // types 0 hides the sign button. Type 1 opens SignActivity with the coordinates as
                // strings and the id, and type 2 opens ScanCodeActivity with the id. Any other
                // non-zero type shows the button but does nothing when it is tapped.
                final int type = item.getTypes();
                if (type != 0) {
                    helper.setVisible(R.id.btn_sign, true);
                    helper.setOnClickListener(R.id.btn_sign, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (type == 1) {
                                Intent intent = new Intent(getContext(), SignActivity.class);
                                intent.putExtra("longitude", item.getLongitude() + "");
                                intent.putExtra("latitude", item.getLatitude() + "");
                                intent.putExtra("id", item.getId());
                                startActivity(intent);
                            } else if (type == 2) {
                                Intent intent = new Intent(getContext(), ScanCodeActivity.class);
                                intent.putExtra("id", item.getId());
                                startActivity(intent);
                            }
                        }
                    });

                } else {
                    helper.setVisible(R.id.btn_sign, false);
                }

                String invite = item.getInvite();
                // The join button appears only when invite is non-empty and not "0". Its tap opens
                // JoinDetailActivity with the item id.
                if (!RxDataTool.isNullString(invite) && !invite.equals("0")) {
                    helper.setVisible(R.id.btn_join, true);
                    helper.setOnClickListener(R.id.btn_join, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), JoinDetailActivity.class);
                            intent.putExtra("id", item.getId());
                            startActivity(intent);
                        }
                    });
                } else {
                    helper.setVisible(R.id.btn_join, false);
                }

            }
        };


        binding.listScheme.setLayoutManager(new LinearLayoutManager(context));
        binding.listScheme.addItemDecoration(new SpacesItemDecoration(0, 2));
        binding.listScheme.setNestedScrollingEnabled(false);
        adapter.bindToRecyclerView(binding.listScheme);
    }

    private void setViewClick() {
        binding.calendarView.setOnDateSelectedListener(this);
        binding.calendarView.setOnYearChangeListener(this);
        // The first title uses today's year and month as read in initView.
        viewModel.title.set(mYear + "年" + mMonth + "月");
        binding.tvMonthDay.setOnClickListener(this);
        binding.ivFestivalKinds.setOnClickListener(this);

        binding.flCurrent.setOnClickListener(this);
        binding.ivPre.setOnClickListener(this);
        binding.ivNext.setOnClickListener(this);
        binding.ivMenu.setOnClickListener(this);
        binding.fabCreateScheme.setOnClickListener(this);
        binding.fabToday.setOnClickListener(this);
    }

}
