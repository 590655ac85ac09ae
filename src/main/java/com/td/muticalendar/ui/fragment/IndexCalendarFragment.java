/*
 * Shows a month calendar with a detail panel for one chosen day: its lunar date, a weather card,
 * and that day's events and subscribed festivals. All events and all festivals are fetched from
 * the server. The festivals are narrowed to the channel ids held in channel_id, and each day that
 * has entries gets a calendar mark. The fields checkedDate, mData, mListEvent and mListFestival
 * are shared state: refreshUI sets checkedDate, and getCheckedData rebuilds the day lists from it
 * whenever either source list changes. initView calls refreshUI before it starts the festival and
 * event requests, so checkedDate is already set when their callbacks reach addDot. Broadcasts and
 * the channel picker trigger reloads later on.
 */
package com.td.muticalendar.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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
import com.td.muticalendar.databinding.FragmentIndexCalendarBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.ChannelInformationBean;
import com.td.muticalendar.entity.EventInformationBean;
import com.td.muticalendar.entity.IndexData;
import com.td.muticalendar.entity.SubscribedChannelBean;
import com.td.muticalendar.entity.WeatherBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.ui.activity.CharacterInfoActivity;
import com.td.muticalendar.ui.activity.EventInfoActivity;
import com.td.muticalendar.ui.activity.SchemeEditActivity;
import com.td.muticalendar.ui.activity.SchemeListActivity;
import com.td.muticalendar.ui.activity.WebViewActivity;
import com.td.muticalendar.ui.adapter.base.BaseViewHolder;
import com.td.muticalendar.ui.vm.IndexCalendarViewModel;
import com.td.muticalendar.ui.widget.lunar.data.Lunar;
import com.td.muticalendar.ui.widget.picker.CalendarTypePickerView;
import com.td.muticalendar.util.BasePickerView;
import com.td.muticalendar.util.DateUtil;
import com.td.muticalendar.util.MyUtil;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.utils.Utils;

import okhttp3.ResponseBody;

/**
 * 主页-全年
 */
public class IndexCalendarFragment
        extends BaseLazyFragment<FragmentIndexCalendarBinding, IndexCalendarViewModel>
        implements CalendarView.OnDateSelectedListener,
        CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener,
        View.OnClickListener {

    //选中某天的全部日程
    private List<ChannelInformationBean> mListFestivalToday = new ArrayList<>();
    /**
     * Festivals from mListFestivalAll whose channel id appears in channel_id. refreshFestival
     * replaces this list with a new object rather than filling it in place.
     */
    private List<ChannelInformationBean> mListFestival = new ArrayList<>();
    /**
     * Every festival the server returned, unfiltered; it is the source for each refilter.
     */
    private List<ChannelInformationBean> mListFestivalAll = new ArrayList<>();
    /**
     * Every event returned by index/Incident/number; it is cleared and refilled in place on each
     * reload.
     */
    private List<EventInformationBean> mListEvent = new ArrayList<>();
    /**
     * Backing list of eventAdapter. It must be changed in place with clear and add, because
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<EventInformationBean> mListEventToday = new ArrayList<>();
    private BaseQuickAdapter<ChannelInformationBean, BaseViewHolder> channelAdapter;
    private BaseQuickAdapter<EventInformationBean, BaseViewHolder> eventAdapter;
    private CalendarTypePickerView channelListPv;
    /**
     * Comma-separated subscribed channel ids, such as "3,7". It is set by the mode 2 subscription
     * reply or by the picker, and saved under the "channel" key.
     */
    private String channel_id = "";
    /**
     * The last clicked day, or today at start; the month-change path does not update it.
     */
    private Calendar nowCalendar;
    /**
     * Year handed to showYearSelectLayout; every date selection updates it, clicked or not.
     */
    private int mYear;
    /**
     * Both values are yyyyMMdd strings. indexDate is assigned only in initView and marks today.
     * checkedDate is the day the panel currently shows.
     */
    private String checkedDate, indexDate;
    /**
     * One IndexData instance, reused and rewritten by refreshUI and the weather methods.
     */
    IndexData mData;
    /**
     * Null until weather data has been read from the cache or the server, and the weather card
     * click does nothing while it is null.
     */
    String mWeatherUrl;

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public IndexCalendarViewModel initViewModel() {
        return new IndexCalendarViewModel(context, binding);
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_index_calendar;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void initLazyData() {
        // The lazy load fetches subscriptions in mode 2, which fills channel_id and refilters the
        // festivals.
        getMySubscriptionFromServer(2);
    }

    @Override
    protected void initView() {

        mYear = binding.calendarView.getCurYear();
        initEventUI();

        // mData must exist before refreshUI, which writes into it.
        mData = new IndexData();

        nowCalendar = getSchemeCalendar(binding.calendarView.getCurYear(), binding.calendarView.getCurMonth(), binding.calendarView.getCurDay());
        // Today as yyyyMMdd. It is the start of the seven-day weather window and the value
        // setWeatherData checks to show the "today" title.
        indexDate = getStrFromCalendar(nowCalendar);
        initClickEvent();
        // This runs before the two requests below so that checkedDate is set when their callbacks
        // call addDot.
        refreshUI(nowCalendar);
        getAllFestival();
        getAllEvent();


    }

    private void initClickEvent() {
        binding.fabSchemeEdit.setOnClickListener(this);
        binding.fabIndexDate.setOnClickListener(this);
        binding.calendarView.setOnDateSelectedListener(this);
        binding.calendarView.setOnYearChangeListener(this);
        binding.calendarView.setOnMonthChangeListener(this);
        binding.ivFestivalKinds.setOnClickListener(this);
        binding.ivMenu.setOnClickListener(this);
        binding.tvMonthDay.setOnClickListener(this);
        binding.rlWeather.setOnClickListener(this);

    }

    /**
     * 初始化日程UI
     */
    private void initEventUI() {
        // A single divider instance is added to both recycler views.
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider_item));
        eventAdapter = new BaseQuickAdapter<EventInformationBean, BaseViewHolder>(R.layout.item_list_event_intr, mListEventToday) {
            @Override
            protected void convert(BaseViewHolder helper, EventInformationBean item) {
                helper.setText(R.id.title, item.getTitle());
                helper.setText(R.id.content, item.getContent());
                // Appending three zeros turns the seconds timestamp into a millisecond string for
                // stampToDate.
                helper.setText(R.id.time, DateUtil.stampToDate(item.getRemind_time() + "000", "HH:mm"));
            }
        };
        eventAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(getActivity(), EventInfoActivity.class);
                Bundle bundle = new Bundle();
                // position indexes mListEventToday, the same list the adapter shows, so the
                // clicked row and the extras match.
                bundle.putSerializable("data", mListEventToday.get(position));
                i.putExtra("event_id", mListEventToday.get(position).getId() + "");
                i.putExtras(bundle);
                startActivity(i);
            }

        });
        binding.rcvScheme.setLayoutManager(new LinearLayoutManager(context));
        binding.rcvScheme.addItemDecoration(divider);
        binding.rcvScheme.setNestedScrollingEnabled(false);
        eventAdapter.bindToRecyclerView(binding.rcvScheme);

        channelAdapter = new BaseQuickAdapter<ChannelInformationBean, BaseViewHolder>(R.layout.item_list_channel_index, mListFestivalToday) {
            @Override
            protected void convert(BaseViewHolder helper, ChannelInformationBean item) {
                // The channel name is followed by a dash, and the calendar name goes in the second
                // text view.
                helper.setText(R.id.tv_title, item.getName() + "-");
                helper.setText(R.id.tv_content, item.getCalendar_name());
            }
        };
        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(getActivity(), CharacterInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mListFestivalToday.get(position));
                i.putExtras(bundle);
                startActivity(i);
            }

        });
        binding.rcvChannel.setLayoutManager(new LinearLayoutManager(context));
        binding.rcvChannel.addItemDecoration(divider);
        binding.rcvChannel.setNestedScrollingEnabled(false);
        channelAdapter.bindToRecyclerView(binding.rcvChannel);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu:
                startActivity(new Intent(getContext(), SchemeListActivity.class));
                break;
            case R.id.iv_festival_kinds:
                showChannelList();
                break;
            case R.id.tv_month_day:
                // Closes the channel picker first so it does not sit over the year layout.
                hidePV(channelListPv);
                if (binding.calendarView.isYearSelectLayoutVisible()) {
                    binding.calendarView.closeYearSelectLayout();
                } else {
                    // When the calendar layout is collapsed, the year layout opens but the title
                    // is not switched to the year.
                    if (!binding.calendarLayout.isExpand()) {
                        binding.calendarView.showYearSelectLayout(mYear);
                        return;
                    }
                    binding.calendarView.showYearSelectLayout(mYear);
                    // While the year layout is open the title shows the year, and onYearChange
                    // keeps it in step as the user pages.
                    binding.tvMonthDay.setText(String.valueOf(mYear) + "年");
                }
                break;
            case R.id.rl_weather:
                Intent in = new Intent(getContext(), WebViewActivity.class);
                if (mWeatherUrl != null) {
                    // An empty URL falls back to a default weather page. A null URL means no
                    // weather has loaded yet, so nothing opens.
                    in.putExtra("url", mWeatherUrl.isEmpty() ? "http://weather1.sina.cn" : mWeatherUrl);
                    in.putExtra("address", mData.getWeatherAddress());
                    in.putExtra("type", IndexCalendarFragment.class.getSimpleName());
                    startActivity(in);
                }
                break;
            case R.id.fab_scheme_edit:
                Intent intent = new Intent(getContext(), SchemeEditActivity.class);
                intent.putExtra("type", "scheme_create");
                startActivityForResult(intent, Constants.REQUEST_CODE_CREATE_SCHEME);
                break;
            case R.id.fab_index_date:
                // After scrolling to today, the panel is refreshed from whatever day the calendar
                // now reports as selected.
                binding.calendarView.scrollToCurrent();
                refreshUI(binding.calendarView.getSelectedCalendar());
                break;
        }
    }

    /**
     * 隐藏选择器
     */
    private void hidePV(BasePickerView picker) {
        // The picker is created lazily, so it can still be null here.
        if (picker != null && picker.isShowing()) {
            picker.dismiss();
        }
    }

    private void showChannelList() {
        // The picker is built once, on the first tap, and seeded with the ids currently in
        // channel_id. Later taps reuse it.
        if (channelListPv == null) {
            channelListPv = new CalendarTypePickerView(getContext(), binding.rootLayout);

            String[] split = channel_id.split(",");
            if (split != null && split.length != 0)
                channelListPv.setChannel_ids(Arrays.asList(split));

            channelListPv.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    // Closing the picker posts message 1, which the handler turns into refreshFes.
                    mHandler.sendEmptyMessage(1);
                }
            });
        }
        // Each tap asks the server for subscriptions again in mode 1; the picker is filled and
        // shown only when the reply arrives.
        getMySubscriptionFromServer(1);
    }

    /**
     * Handles message 1 only, and runs on the looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    refreshFes();
                    break;
            }
            return true;
        }
    });

    /**
     * 刷新节日
     */
    private void refreshFes() {
        // Joins the picker's ids with commas, so ["3","7"] becomes "3,7" with no trailing comma.
        ArrayList<String> ids = channelListPv.getChannel_ids();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            sb.append(ids.get(i));
            if (i != ids.size() - 1) {
                sb.append(",");
            }
        }
        // The comparison is by string, so the same ids in a different order count as a change and
        // trigger a refilter.
        if (!sb.toString().equals(channel_id)) {
            channel_id = sb.toString();
            // Saved under the same "channel" key that the mode 2 subscription reply writes.
            RxSPTool.putString(Utils.getContext(), "channel", channel_id);
            refreshFestival();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        mYear = calendar.getYear();
        // Only clicks move nowCalendar and refresh the panel; other selections only update mYear.
        if (isClick) {            //触发的是点击事件
            nowCalendar = calendar;
            refreshUI(nowCalendar);
        }
    }

    @Override
    public void onYearChange(int year) {
        if (binding.calendarView.isYearSelectLayoutVisible()) {
            binding.tvMonthDay.setText(String.valueOf(year) + "年");
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Paging to a month shows that month's first day in the panel without changing
        // nowCalendar.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(1);
        refreshUI(calendar);
    }


    /**
     * 刷新界面
     */
    private void refreshUI(Calendar calendar) {
        checkedDate = getStrFromCalendar(calendar);
        // The first two entries of the lunar result become the two lunar title lines.
        List<String> list = Lunar.getLunar(calendar.getYear() + "", calendar.getMonth() + "", calendar.getDay() + "");
        mData.setLunarTitle1(list.get(0));
        mData.setLunarTitle2(list.get(1));
        // The title reads year, 年, month, 月, with the month unpadded, unlike the zero-padded date
        // strings.
        mData.setTitle(calendar.getYear() + "年" + calendar.getMonth() + "月");

        String city = RxSPTool.getString(context, "city");

        // The weather card appears only when a city is cached and checkedDate falls in the seven
        // days starting from indexDate.
        boolean inRange = isSevenDay(checkedDate, indexDate);
        if (!(city == null || "".equals(city)) && inRange) {
            mData.setWeatherAddress(city);
            mData.setWeatherGone(false);
            getWeatherData(checkedDate, city);
        } else {
            mData.setWeatherGone(true);
        }
        // Hands mData to the view model; the property callback registered in initViewObservable
        // calls refreshLayout when this field notifies.
        viewModel.data.set(mData);
        Log.i("http", "HTTP IndexData :" + new Gson().toJson(mData));
        // Rebuilds the selected day's event and festival lists for the new checkedDate.
        getCheckedData();
    }

    /**
     * 判断date1是否在date2起的七天之内
     *
     * @param date1
     * @param date2
     * @return
     */
    private boolean isSevenDay(String date1, String date2) {

        long min = DateUtil.dateStrToLong(date2);
        // 7*24*60*60 = 604800 is seven days counted in seconds. Subtracting 1 keeps the day that
        // starts exactly seven days after date2 out of an inclusive range, so today through
        // today+6 match.
        long max = min + 7 * 24 * 60 * 60;
        max = max - 1;
        long dateLong = DateUtil.dateStrToLong(date1);
        boolean inRange = DateUtil.isContainTime(dateLong, min, max);
        Log.i("TAG", "HTTP---------" + inRange + "--------" + checkedDate + "---" + indexDate + "---" + min + "---" + max);
        return inRange;
    }

    private void getCheckedData() {
        // With nothing loaded yet, the block is hidden and the day lists are not rebuilt.
        if (mListEvent.size() == 0 && mListFestival.size() == 0) {
            binding.llList.setVisibility(View.GONE);
            return;
        } else {
            // Both calls clear and refill the adapters' lists in place.
            getTodayEvent(mListEvent, checkedDate);
            getTodayFestival(mListFestival, checkedDate);
        }

        // The whole block is hidden when the selected day has neither events nor festivals.
        if (mListEventToday.size() == 0 && mListFestivalToday.size() == 0) {
            binding.llList.setVisibility(View.GONE);
            return;
        } else {
            binding.llList.setVisibility(View.VISIBLE);


            // Each section shows either its list or its own no-data text, independently of the
            // other.
            if (mListEventToday.size() > 0) {
                binding.rcvScheme.setVisibility(View.VISIBLE);
                binding.tvNoData2.setVisibility(View.GONE);
                eventAdapter.notifyDataSetChanged();
            } else {
                binding.rcvScheme.setVisibility(View.GONE);
                binding.tvNoData2.setVisibility(View.VISIBLE);
            }

            if (mListFestivalToday.size() > 0) {
                binding.rcvChannel.setVisibility(View.VISIBLE);
                binding.tvNoData.setVisibility(View.GONE);
                channelAdapter.notifyDataSetChanged();
            } else {
                binding.rcvChannel.setVisibility(View.GONE);
                binding.tvNoData.setVisibility(View.VISIBLE);
            }

        }


    }


    /**
     * 获取天气
     */
    private void getWeatherData(String checkedDate, String city) {
        // A server fetch always starts here; the cached copy below only fills the card while that
        // request is in flight, and the reply may overwrite it.
        getWeatherFromServer(city, checkedDate);
        String today = DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyyMMdd");
        try {
            String s = RxSPTool.getString(context, "weather");
            Gson gson = new Gson();
            if (!(s == null || s.isEmpty())) {
                WeatherBean weatherBean = gson.fromJson(s, WeatherBean.class);
                mWeatherUrl = weatherBean.getUrl();
                // The cache counts as current only when its first forecast date equals today.
                WeatherBean.FutureBean futureBean = weatherBean.getFuture().get(0);
                if (futureBean.getDate().equals(today)) {
                    for (int i = 0; i < weatherBean.getFuture().size(); i++) {
                        WeatherBean.FutureBean future = weatherBean.getFuture().get(i);
                        // Every forecast entry matching checkedDate is applied in turn, so the
                        // last match wins.
                        if (checkedDate.equals(future.getDate())) {
                            setWeatherData(future);
                        }
                    }

                } else {
                    getWeatherFromServer(city, checkedDate);
                }
            } else {
                getWeatherFromServer(city, checkedDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setWeatherData(WeatherBean.FutureBean future) {
        // A missing forecast or empty weather text hides the card.
        if (future == null || future.getWeather().isEmpty()) {
            mData.setWeatherGone(true);
        } else {
            mData.setWeatherGone(false);
            // Splits the yyyyMMdd date into year, month and day segments, keeping the month's
            // leading zero.
            String title = future.getDate().substring(0, 4) + "年"
                    + future.getDate().substring(4, 6) + "月"
                    + future.getDate().substring(6, future.getDate().length()) + "日";
            // A forecast for indexDate gets the fixed "today's weather" title instead.
            if (indexDate.equals(future.getDate())) {
                title = "今日天气";
            }

            // The conditions text is the weather description and the temperature, joined by one
            // space.
            mData.setWeatherConditions(future.getWeather() + " " + future.getTemperature());
            mData.setWeatherCelsius(future.getTemperature());
            mData.setWeatherTitle(title);
            mData.setWeatherWind(future.getWind());
            mData.setWeatherIcon(getWeatherIcon(future.getWeather()));

        }
    }

    /**
     * 获取天气服务
     *
     * @param city
     * @param checkedDate
     */
    private void getWeatherFromServer(String city, String checkedDate) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("city", city);
        RetrofitClient.requestPost(context, "index/user/getWeather1", hashMap)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        Type type = new TypeToken<BaseJson<WeatherBean>>() {
                        }.getType();
                        BaseJson<WeatherBean> baseJson = GsonTransformUtil.toBaseBean(bean, type);
                        if (baseJson != null) {
                            if (baseJson.getCode() == Api.RequestSuccess) {
                                // The whole WeatherBean is cached as JSON under "weather", which
                                // getWeatherData reads on later refreshes.
                                RxSPTool.putString(context, "weather", new Gson().toJson(baseJson.getData()));
                                List<WeatherBean.FutureBean> list = baseJson.getData().getFuture();
                                mWeatherUrl = baseJson.getData().getUrl();
                                for (int i = 0; i < list.size(); i++) {
                                    WeatherBean.FutureBean future = list.get(i);
                                    if (future.getDate().equals(checkedDate)) {
                                        setWeatherData(future);
                                    }
                                }
                            } else if (baseJson.getCode() == 400) {
                                // Code 400 hides the card and is passed to this subscriber's
                                // onError, which defers to ErrorHandleSubscriber.
                                mData.setWeatherGone(true);
                                onError(new Throwable("400"));
                            } else {
                                mData.setWeatherGone(true);
                                RxToast.warning(baseJson.getMsg());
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
     * Builds a bare Calendar with no marks; it is used for today and for each day that addDot
     * scans.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private String getStrFromCalendar(Calendar calendar) {
        // Produces zero-padded yyyyMMdd, so month 3 and day 5 give the year followed by 0305.
        return calendar.getYear() +
                ""
                + (calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar.getMonth())
                + ""
                + (calendar.getDay() < 10 ? "0" + calendar.getDay() : calendar.getDay());
    }

    private void getMySubscriptionFromServer(int mode) {
        // Declared outside the subscriber so the anonymous class can capture it and refill it on
        // success.
        List<SubscribedChannelBean> list = new ArrayList<>();
        HashMap<String, Object> map = MyUtil.initUser(getActivity());
        RetrofitClient.requestPost(context, "index/Incident/myCalendar", map)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        Type type = new TypeToken<BaseJson<List<SubscribedChannelBean>>>() {
                        }.getType();
                        BaseJson<List<SubscribedChannelBean>> baseJson = GsonTransformUtil.toBaseBean(bean, type);
                        if (baseJson != null) {
                            if (baseJson.getCode() == Api.RequestSuccess) {
                                list.clear();
                                list.addAll(baseJson.getData());
                                // Mode 1 fills and shows the channel picker, so channelListPv must
                                // already exist (showChannelList creates it first). Mode 2 caches
                                // the subscribed ids at lazy load and refilters the festivals.
                                switch (mode) {
                                    case 1:
                                        channelListPv.setData(baseJson.getData());
                                        channelListPv.show();
                                        break;
                                    case 2:
                                        // Each id is added with a trailing comma that is cut off
                                        // afterwards, so ids 3 and 7 give "3,7," and then "3,7".
                                        String ids = "";
                                        for (int j = 0; j < list.size(); j++) {
                                            ids = ids + list.get(j).getId() + ",";
                                        }

                                        // An empty subscription list leaves channel_id and the
                                        // current festival filter unchanged.
                                        if (list.size() > 0) {
                                            ids = ids.substring(0, ids.length() - 1);
                                            channel_id = ids;
                                            RxSPTool.putString(getActivity(), "channel", channel_id);
                                            refreshFestival();
                                        }

                                        break;
                                }

                            } else if (baseJson.getCode() == 400) {
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseJson.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void initViewObservable() {
        // Runs refreshLayout whenever viewModel.data notifies a change.
        viewModel.data.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshLayout();
            }
        });
        /**
         * 接收事件变化通知
         */
        BroadcastManager.getInstance(context).addAction(Constants.UPDATE_EVENT, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                getAllEvent();
            }
        });
        /**
         * 接收节日变化通知
         */
        BroadcastManager.getInstance(context).addAction(Constants.UPDATE_FESTIVAL, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                getAllFestival();
            }
        });

    }

    private void getAllEvent() {
        HashMap<String, Object> params = MyUtil.initUser(getActivity());
        RetrofitClient.requestPost(context, "index/Incident/number", params)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        Type type = new TypeToken<BaseJson<List<EventInformationBean>>>() {
                        }.getType();
                        BaseJson<List<EventInformationBean>> baseJson = GsonTransformUtil.toBaseBean(bean, type);
                        if (baseJson != null) {
                            if (baseJson.getCode() == Api.RequestSuccess) {
                                // The list is replaced in place, then the panel is rebuilt and the
                                // calendar marks are redrawn.
                                mListEvent.clear();
                                mListEvent.addAll(baseJson.getData());
                                getCheckedData();
                                addDot(1);
                            } else if (baseJson.getCode() == 400) {
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseJson.getMsg());
                            }
                        }
                    }

                });
    }

    /**
     * 获取当天的日程
     *
     * @param list
     */
    private void getTodayEvent(List<EventInformationBean> list, String checkedDate) {
        // Clearing first stops repeated calls from piling up duplicates.
        mListEventToday.clear();
        for (int i = 0; i < list.size(); i++) {
            EventInformationBean eventInformationBean = list.get(i);

            // Start and end are rounded to their calendar day through a yyyyMMdd round trip, so
            // the time of day cannot drop the first or last day. A multi-day event matches every
            // day in its span.
            String startStr = DateUtil.stampToDate(eventInformationBean.getStart_time() + "000", "yyyyMMdd");
            long startTime = DateUtil.dateStrToLong(startStr);

            String endStr = DateUtil.stampToDate(eventInformationBean.getEnd_time() + "000", "yyyyMMdd");
            long endTime = DateUtil.dateStrToLong(endStr);

            long dateTime = DateUtil.dateStrToLong(checkedDate);
            if (DateUtil.isContainTime(dateTime, startTime, endTime))
                mListEventToday.add(eventInformationBean);
        }
        Log.i("TAG", "HTTP mListEventToday -------- " + new Gson().toJson(mListEventToday));
    }

    /**
     * 获取当天的节日
     *
     * @param list
     */
    private void getTodayFestival(List<ChannelInformationBean> list, String checkedDate) {
        mListFestivalToday.clear();
        for (int i = 0; i < list.size(); i++) {
            ChannelInformationBean channelInformationBean = list.get(i);
            // Only the MMdd part is compared, so a festival recurs on the same month and day in
            // every year.
            String day = checkedDate.substring(4, 8);
            // The output of stampToDate with a null pattern is taken to begin with yyyyMMdd, which
            // this substring relies on.
            String day1 = DateUtil.stampToDate(channelInformationBean.getDatetimes() + "000", null).substring(4, 8);
            if (day.equals(day1)) {
                mListFestivalToday.add(channelInformationBean);
            }
        }

        Log.i("TAG", "HTTP mListFestivalToday -------- " + new Gson().toJson(mListFestivalToday));
    }

    /**
     * 添加日历标记 日程数量
     */
    private void addDot(int type) {
        List<Calendar> schemes = new ArrayList<>();
        // Marks cover the year before, the year of and the year after checkedDate: 36 months, each
        // scanned day by day.
        int year = Integer.parseInt(checkedDate.substring(0, 4));
        // The previous, the current and the next year of checkedDate get marks.
        for (int x = year - 1; x <= year + 1; x++) {
            for (int i = 1; i <= 12; i ++) {
                int mDaysCount = DateUtil.getMonthDaysCount(x, i);
                for (int j = 1; j < mDaysCount + 1; j ++) {

                    Calendar schemeCalendar = getSchemeCalendar(x, i, j);
                    // Both festivals and events are counted for each day, whatever type is passed.
                    refreshDayScheme(schemeCalendar, type);
                    // Days without any mark are left out of the list given to the calendar.
                    if (schemeCalendar.getSchemes() == null || schemeCalendar.getSchemes().size() == 0) {
                        continue;
                    }
                    schemes.add(schemeCalendar);
                }
            }


        }
        binding.calendarView.setSchemeDate(schemes);
    }

    private void refreshDayScheme(Calendar c, int type) {
        String s = getStrFromCalendar(c);
        int festivalCount = 0;
        int eventCount = 0;
        List<ChannelInformationBean> channelList = new ArrayList<>();
        // Iterates over a copy of the festival list.
        channelList.addAll(mListFestival);
        for (int i = 0; i < channelList.size(); i ++) {
            ChannelInformationBean channelInformationBean = channelList.get(i);
            String s1 = DateUtil.stampToDate(channelInformationBean.getDatetimes() + "000", "MMdd");
            // Festivals match on month and day only, the same rule getTodayFestival uses.
            if (s1.equals(s.substring(4, 8))) {
                // When getName is null the mark text is 事; otherwise it is the calendar name.
                c.addScheme(10,
                        MyUtil.getColor(R.color.color_c_5),
                        channelInformationBean.getName() == null ? "事" : channelInformationBean.getCalendar_name());
                festivalCount++;
            }
        }
        List<EventInformationBean> eventList = new ArrayList<>();
        eventList.addAll(mListEvent);
        for (int i = 0; i < eventList.size(); i ++) {
            EventInformationBean eventInformationBean = eventList.get(i);
            String startStr = DateUtil.stampToDate(eventInformationBean.getStart_time() + "000", null);
            String endStr = DateUtil.stampToDate(eventInformationBean.getEnd_time() + "000", null);
            // An event marks only its start day and its end day, while getTodayEvent also lists it
            // on the days in between. Equality with s needs stampToDate with a null pattern to
            // yield plain yyyyMMdd.
            if (startStr.equals(s) || endStr.equals(s)) {
                c.addScheme(1,
                        MyUtil.getColor(R.color.color_c_6),
                        (eventInformationBean.getTitle() == null || eventInformationBean.getTitle().isEmpty()) ? "事" : eventInformationBean.getTitle().substring(0, 1));
                eventCount++;
            }

        }

        // The scheme string is festivals-dash-events, so 2 festivals and 1 event give "2-1".
        c.setScheme(festivalCount + "-" + eventCount);
    }


    private void getAllFestival() {
        HashMap<String, Object> map = MyUtil.initUser(getActivity());
        // Adds the token from Constants to the user parameters for this request.
        map.put("token", Constants.userToken);
        RetrofitClient.requestPost(context, "index/Incident/calendarName", map)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        Type type = new TypeToken<BaseJson<List<ChannelInformationBean>>>() {
                        }.getType();
                        BaseJson<List<ChannelInformationBean>> baseJson = GsonTransformUtil.toBaseBean(bean, type);
                        if (baseJson != null) {
                            if (baseJson.getCode() == Api.RequestSuccess) {
                                mListFestival.clear();
                                mListFestivalAll.clear();
                                mListFestivalAll.addAll(baseJson.getData());
                                refreshFestival();
                            } else if (baseJson.getCode() == 400) {
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseJson.getMsg());
                            }
                        }
                    }

                });
    }

    private void refreshFestival() {
        // Each refilter builds a new list from the full set using the current channel_id.
        mListFestival = getSelectIdsFesList(mListFestivalAll);
        getCheckedData();
        addDot(2);
    }

    private List<ChannelInformationBean> getSelectIdsFesList(List<ChannelInformationBean> list) {
        List<ChannelInformationBean> selectFestivalBeans = new ArrayList<>();
        // A festival is kept when its channel id, as a string, equals one of the comma-separated
        // ids. An id listed twice adds the festival twice.
        String[] arr = channel_id.split(",");
        for (int j = 0; j < list.size(); j ++) {
            ChannelInformationBean festivalBean = list.get(j);
            for (int i = 0; i < arr.length; i ++) {
                if (arr[i].equals("" + festivalBean.getChannel_id())) {
                    selectFestivalBeans.add(list.get(j));
                }
            }
        }
        return selectFestivalBeans;
    }

    /**
     * 取消广播的注册
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The IllegalArgumentException is caught so onDestroy finishes even if a receiver cannot
        // be removed.
        try {
            BroadcastManager.getInstance(context).destroy(Constants.UPDATE_FESTIVAL);
            BroadcastManager.getInstance(context).destroy(Constants.UPDATE_EVENT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private int getWeatherIcon(String weather) {
        int iconID = R.drawable.icon_partly_cloudy;
        // The first keyword that matches wins, in this order. "多云转晴" gets the partly cloudy icon
        // because 多云 is checked before 晴. "雷阵雨" does not contain "雷雨", so it falls through to
        // rain. Unmatched text keeps the partly cloudy default.
        if (!weather.isEmpty()) {
            if (weather.contains("多云")) {
                iconID = R.drawable.icon_partly_cloudy;
            } else if (weather.contains("风")) {
                iconID = R.drawable.icon_wind;
            } else if (weather.contains("雷雨")) {
                iconID = R.drawable.icon_thunderstorm;
            } else if (weather.contains("晴")) {
                iconID = R.drawable.icon_sunny_day;
            } else if (weather.contains("雪")) {
                iconID = R.drawable.icon_snow;
            } else if (weather.contains("阴")) {
                iconID = R.drawable.icon_cloudy_day;
            } else if (weather.contains("雨")) {
                iconID = R.drawable.icon_rain;
            }
        }
        return iconID;
    }
}
