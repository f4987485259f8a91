/*
 * Serializable wrapper around a single date string, exposed read-only.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;

/**
 * 有工作日志的日期 (yyyy-MM-dd)
 */
public class IntegralModel implements Serializable {

    private String date;

    public String getDate() {
        return date;
    }
}
