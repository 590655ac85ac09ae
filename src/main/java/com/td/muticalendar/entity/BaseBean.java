/*
 * Pairs a payload of any type, fixed at construction, with an int id exposed only through a
 * getter.
 */
package com.td.muticalendar.entity;

public class BaseBean<T> {

    private T data;
    private int id;

    public T getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public BaseBean(T data) {
        this.data = data;
    }

}
