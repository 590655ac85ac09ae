/*
 * Describes one product specification: its name, type label, image, an int type_price and an int
 * type_inventory stock count. The price is an int here, while ShopBean keeps its price as a
 * String.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 商品规格
 */
public class OrderBean implements Serializable {

    private String name;
    private String type;
    private int type_price;
    private int type_inventory;
    private String type_image;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getType_price() {
        return type_price;
    }

    public int getType_inventory() {
        return type_inventory;
    }

    public String getType_image() {
        return type_image;
    }
}
