package com.td.muticalendar.ui.widget.lunar.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Lunar title lines for a Gregorian day.
 */
public class Lunar {

    /**
     * month is 1-12. Returns [0] the lunar month and day, e.g. "正月初一", and [1] the lunar year
     * with its animal, e.g. "己亥猪年".
     */
    public static List<String> getLunar(String year, String month, String day) {
        // Each string must be a plain integer, or parseInt throws NumberFormatException.
        int[] l = ChineseCalendar.solarToLunar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        List<String> list = new ArrayList<>();
        list.add(ChineseCalendar.monthName(l[1], l[3] == 1) + "月" + ChineseCalendar.dayName(l[2]));
        list.add(ChineseCalendar.yearName(l[0]) + ChineseCalendar.animalName(l[0]) + "年");
        return list;
    }
}
