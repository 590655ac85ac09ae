/*
 * Wraps a single string, ry_token, read through its getter.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 融云 token，来自 index/User/ryToken
 */
public class RyBean implements Serializable {

    private String ry_token;

    public String getRy_token() {
        return ry_token;
    }
}
