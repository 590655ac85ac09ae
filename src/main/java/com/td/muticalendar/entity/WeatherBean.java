/*
 * Holds a weather url and a list of daily FutureBean forecasts. Each forecast keeps date, weather,
 * temperature and wind as strings, and future is null unless it was filled.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 天气，来自 index/user/getWeather1
 */
public class WeatherBean implements Serializable {

    private String url;
    private List<FutureBean> future;

    public String getUrl() {
        return url;
    }

    public List<FutureBean> getFuture() {
        return future;
    }

    /**
     * 一天的天气，date 为 yyyyMMdd
     */
    public static class FutureBean implements Serializable {

        /**
         * Because yyyyMMdd text is fixed-width, plain string comparison orders days correctly
         * without parsing.
         */
        private String date;
        private String weather;
        private String temperature;
        private String wind;

        public String getDate() {
            return date;
        }

        public String getWeather() {
            return weather;
        }

        /**
         * Temperature is free text, not a number, so it must be parsed before any arithmetic.
         */
        public String getTemperature() {
            return temperature;
        }

        public String getWind() {
            return wind;
        }
    }
}
