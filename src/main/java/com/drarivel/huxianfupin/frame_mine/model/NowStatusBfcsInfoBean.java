/*
 * Read-only serializable id-and-text pair, the same shape as TlaListBean.
 */
package com.drarivel.huxianfupin.frame_mine.model;

import java.io.Serializable;

/**
 * 现实情况
 */
public class NowStatusBfcsInfoBean implements Serializable {

    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
