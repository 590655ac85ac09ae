/*
 * Wraps one integer status, which reads 0 unless the field was filled.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 频道状态，来自 register/channel/tijiao
 */
public class StatusBean implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }
}
