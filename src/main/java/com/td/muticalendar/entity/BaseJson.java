/*
 * Generic server response envelope holding a numeric code, a message and a typed payload;
 * isSuccess compares the code with Api.RequestSuccess.
 */
package com.td.muticalendar.entity;

import com.td.muticalendar.http.api.Api;

import java.io.Serializable;

public class BaseJson<T> implements Serializable {

    private int Code;
    private String Msg;
    private T Data;

    public T getData() {
        return Data;
    }

    public int getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

    public boolean isSuccess() {
        return getCode() == Api.RequestSuccess;
    }

    @Override
    public String toString() {
        // Prints the success flag rather than the raw code.
        return "HttpResponse{" +
                "status=" + isSuccess() +
                ", msg='" + Msg + '\'' +
                ", data=" + Data +
                "}";
    }
}
