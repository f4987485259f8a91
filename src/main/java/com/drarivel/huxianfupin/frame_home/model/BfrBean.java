/*
 * Serializable id-and-name pair with setters, so it can be built in code as well as read;
 * PovertyGcBean nests one as its family manager.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;

/**
 * 帮扶干部
 */
public class BfrBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
