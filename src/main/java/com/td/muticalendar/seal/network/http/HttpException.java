/*
 * Checked exception that carries either a message or an underlying cause for a failed request.
 */
package com.td.muticalendar.seal.network.http;

/**
 * 同步请求失败：网络错误、非 2xx 应答或应答无法解析
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
