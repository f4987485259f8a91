/*
 * Holds a list response from the server: a status code, a message and a list of items of type T,
 * read through getters.
 */
package com.drarivel.huxianfupin.core.model;

import java.util.ArrayList;

/**
 * 服务器返回的列表数据
 */
public class BaseListModel<T> {
    private int status;
    private String message;
    private ArrayList<T> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<T> getData() {
        return data;
    }
}
