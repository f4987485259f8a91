/*
 * Read-only serializable module entry with id, text and an isOpen flag; isOpen is a string, so
 * callers compare its text rather than test a boolean.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;

/**
 * 首页模块
 */
public class HomeListBean implements Serializable {

    private String id;
    private String text;
    private String isOpen;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getIsOpen() {
        return isOpen;
    }
}
