/*
 * Read-only serializable update description with an int code, content text, an isForce flag string
 * and a url. Only code is numeric, so it can be compared directly.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;

/**
 * 版本信息
 */
public class VersionBean implements Serializable {

    private int code;
    private String content;
    private String isForce;
    private String url;

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getUrl() {
        return url;
    }
}
