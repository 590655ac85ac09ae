/*
 * Assigns each bindable property name a fixed int id, numbered in sequence from 0. _all is 0 and
 * the named properties follow in alphabetical order, so code can name a property by id rather than
 * by a string.
 */
package com.td.muticalendar;

public class BR {
    public static final int _all = 0;

    public static final int lunarTitle1 = 1;

    public static final int lunarTitle2 = 2;

    public static final int mChannelList = 3;

    public static final int mEventList = 4;

    public static final int mSubscribedList = 5;

    public static final int title = 6;

    public static final int toolbar = 7;

    public static final int viewModel = 8;

    public static final int weatherAddress = 9;

    public static final int weatherCelsius = 10;

    public static final int weatherConditions = 11;

    public static final int weatherGone = 12;

    public static final int weatherIcon = 13;

    public static final int weatherTitle = 14;

    public static final int weatherWind = 15;
}
