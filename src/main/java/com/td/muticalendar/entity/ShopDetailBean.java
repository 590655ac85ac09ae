/*
 * Holds a product's name, int price, sales count and image. name is the only field with a setter,
 * so it alone can be changed after the object is filled.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 商品详情
 */
public class ShopDetailBean implements Serializable {

    private String name;
    private int price;
    private int sales;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public int getSales() {
        return sales;
    }

    public String getImage() {
        return image;
    }
}
