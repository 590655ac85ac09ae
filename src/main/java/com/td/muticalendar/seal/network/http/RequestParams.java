/*
 * Ordered form parameters, which SyncHttpClient reads directly from the package-visible map.
 */
package com.td.muticalendar.seal.network.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单参数，按加入顺序提交；值为 null 的参数不提交
 */
public class RequestParams {

    final Map<String, String> urlParams = new LinkedHashMap<>();

    public void add(String key, String value) {
        // A null key or value is dropped silently. Adding an existing key replaces its value but
        // keeps the key's first position, e.g. a, b, then a again still submits a before b.
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
