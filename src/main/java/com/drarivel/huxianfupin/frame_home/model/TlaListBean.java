/*
 * Read-only serializable id-and-text pair; HomeDetailBean carries a list of these.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;

/**
 * 现实情况
 */
public class TlaListBean implements Serializable {

    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
