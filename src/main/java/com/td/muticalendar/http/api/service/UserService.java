package com.td.muticalendar.http.api.service;

public interface UserService {
    /**
     * github 的 api 版本
     */
    String HEADER_API_VERSION = "Accept: application/vnd.github.v3+json";

}
