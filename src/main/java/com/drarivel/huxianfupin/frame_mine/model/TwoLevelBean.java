/*
 * Read-only serializable id-and-text pair that PovertyGcBean nests.
 */
package com.drarivel.huxianfupin.frame_mine.model;

import java.io.Serializable;

/**
 * 二级项
 */
public class TwoLevelBean implements Serializable {

    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
