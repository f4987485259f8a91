/*
 * Read-only serializable item with id, text, a process count and a tree level; the count and level
 * are strings and must be parsed before any arithmetic.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;

/**
 * 二级项及条数
 */
public class TwentySixBean implements Serializable {

    private String id;
    private String text;
    private String processCount;
    private String treeLevel;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getProcessCount() {
        return processCount;
    }

    public String getTreeLevel() {
        return treeLevel;
    }
}
