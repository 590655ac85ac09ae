/*
 * Constant interface holding the server base URLs and the value 200 named RequestSuccess.
 */
package com.td.muticalendar.http.api;

/**
 * 存放关于服务器接口的常量
 */
public interface Api {
    String APP_DOMAIN = "http://calendar-api.example/public/index.php/";//正式域名
    String APP_DOMAIN_DEBUG = "http://calendar-api.example/public/index.php/";//测试域名
    String HTTP_URL_TEST = "http://calendar-api.example/";

    int RequestSuccess = 200;
}
