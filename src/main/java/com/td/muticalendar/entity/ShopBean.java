/*
 * One product in a list: id, name, image and a price. The price is kept as a String, unlike
 * ShopDetailBean, whose price is an int.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 商品列表条目
 */
public class ShopBean implements Serializable {

    private int id;
    private String name;
    private String price;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
