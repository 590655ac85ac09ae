/*
 * Carries one whole-number balance; it is read-only, with no setter and no other state.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 账户余额（福元），来自 index/User/money
 */
public class AccountBean implements Serializable {

    private int money;

    public int getMoney() {
        return money;
    }
}
