/*
 * Holds the weather fields, two lunar text lines, a title and three item lists as one observable,
 * serializable object for Android data binding. Each @Bindable getter gives the binding framework
 * a property, and its setter stores the value and then raises the matching BR id so bound views
 * refresh. Writing a public field directly, or building the object through the ten-argument
 * constructor, changes values without any notification, so views already bound keep showing old
 * values until a setter is called.
 */
package com.td.muticalendar.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.td.muticalendar.BR;

import java.io.Serializable;
import java.util.List;

/**
 * BaseObservable is not Serializable, so only this class's fields are written and registered
 * listeners are not. Serializing succeeds only when the three lists and their elements are
 * serializable too.
 */
public class IndexData extends BaseObservable implements Serializable  {
    //天气
    public String weatherTitle;
    public String weatherAddress;
    public String weatherCelsius;
    public String weatherConditions;
    public int weatherIcon;
    public String weatherWind;
    public boolean weatherGone;

    //日历
    public String lunarTitle1;
    public String lunarTitle2;

    //首页日程标题
    public String title;

    //事项数据
    public List<EventInformationBean> mEventList;

    //推荐数据
    public List<ChannelInformationBean> mChannelList;

    //已订阅数据
    public List<SubscribedChannelBean> mSubscribedList;

    /**
     * Leaves every field at its default of null, 0 or false; fill it through the setters so bound
     * views are notified.
     */
    public IndexData() {
    }

    /**
     * Sets ten of the thirteen fields; weatherWind, weatherIcon and weatherGone keep null, 0 and
     * false. Lists are stored by reference, so later edits to a passed list show through without
     * notification.
     */
    public IndexData(String weatherTitle, String weatherAddress, String weatherCelsius,
                     String weatherConditions, String lunarTitle1, String lunarTitle2,
                     String title, List<EventInformationBean> mEventList,List<ChannelInformationBean> mChannelList, List<SubscribedChannelBean> mSubscribedList) {
        this.weatherTitle = weatherTitle;
        this.weatherAddress = weatherAddress;
        this.weatherCelsius = weatherCelsius;
        this.weatherConditions = weatherConditions;
        this.lunarTitle1 = lunarTitle1;
        this.lunarTitle2 = lunarTitle2;
        this.title = title;
        this.mEventList = mEventList;
        this.mChannelList = mChannelList;
        this.mSubscribedList = mSubscribedList;
    }
    @Bindable
    public String getWeatherWind() {
        return weatherWind;
    }

    /**
     * Every setter assigns first and notifies second, so a view that re-reads the getter on
     * notification sees the new value.
     */
    public void setWeatherWind(String weatherWind) {
        this.weatherWind = weatherWind;
        notifyPropertyChanged(BR.weatherWind);
    }

    @Bindable
    public String getWeatherTitle() {
        return weatherTitle;
    }

    public void setWeatherTitle(String weatherTitle) {
        this.weatherTitle = weatherTitle;
        notifyPropertyChanged(BR.weatherTitle);
    }

    @Bindable
    public String getWeatherAddress() {
        return weatherAddress;
    }

    public void setWeatherAddress(String weatherAddress) {
        this.weatherAddress = weatherAddress;
        notifyPropertyChanged(BR.weatherAddress);
    }

    @Bindable
    public String getWeatherCelsius() {
        return weatherCelsius;
    }

    public void setWeatherCelsius(String weatherCelsius) {
        this.weatherCelsius = weatherCelsius;
        notifyPropertyChanged(BR.weatherCelsius);
    }

    @Bindable
    public String getWeatherConditions() {
        return weatherConditions;
    }

    public void setWeatherConditions(String weatherConditions) {
        this.weatherConditions = weatherConditions;
        notifyPropertyChanged(BR.weatherConditions);
    }

    @Bindable
    public String getLunarTitle1() {
        return lunarTitle1;
    }

    public void setLunarTitle1(String lunarTitle1) {
        this.lunarTitle1 = lunarTitle1;
        notifyPropertyChanged(BR.lunarTitle1);
    }

    @Bindable
    public String getLunarTitle2() {
        return lunarTitle2;
    }

    public void setLunarTitle2(String lunarTitle2) {
        this.lunarTitle2 = lunarTitle2;
        notifyPropertyChanged(BR.lunarTitle2);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    /**
     * The getter name getmEventList makes the binding property mEventList, which is why the setter
     * raises BR.mEventList; renaming the getter changes that generated id.
     */
    @Bindable
    public List<EventInformationBean> getmEventList() {
        return mEventList;
    }

    /**
     * Only replacing the list reference notifies; adding to or removing from the list already held
     * keeps the same reference and raises nothing.
     */
    public void setmEventList(List<EventInformationBean> mEventList) {
        this.mEventList = mEventList;
        notifyPropertyChanged(BR.mEventList);
    }

    @Bindable
    public List<ChannelInformationBean> getmChannelList() {
        return mChannelList;
    }

    public void setmChannelList(List<ChannelInformationBean> mChannelList) {
        this.mChannelList = mChannelList;
        notifyPropertyChanged(BR.mChannelList);
    }

    @Bindable
    public List<SubscribedChannelBean> getmSubscribedList() {
        return mSubscribedList;
    }

    public void setmSubscribedList(List<SubscribedChannelBean> mSubscribedList) {
        this.mSubscribedList = mSubscribedList;
        notifyPropertyChanged(BR.mSubscribedList);
    }

    /**
     * Uses get rather than is, and binding still derives the property name weatherGone from it.
     */
    @Bindable
    public boolean getWeatherGone() {
        return weatherGone;
    }

    public void setWeatherGone(boolean weatherGone) {
        this.weatherGone = weatherGone;
        notifyPropertyChanged(BR.weatherGone);
    }

    @Bindable
    public int getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
        notifyPropertyChanged(BR.weatherIcon);
    }
}
