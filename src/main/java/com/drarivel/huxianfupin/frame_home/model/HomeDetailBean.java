/*
 * Serializable item with id, text and status strings plus a nested list of TlaListBean entries;
 * getTlaList returns the list object itself, so changes a caller makes to it show up in this bean.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 帮扶流程项
 */
public class HomeDetailBean implements Serializable {

    private String id;
    private String text;
    private String status;
    private ArrayList<TlaListBean> tlaList;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<TlaListBean> getTlaList() {
        return tlaList;
    }
}
