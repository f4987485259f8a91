/*
 * Read-only serializable profile of a helper: name, phone, unit, a service flag, and start and end
 * work dates. Every field, the flag and both dates included, is a plain string, so any parsing or
 * date comparison is left to the code that reads it.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;

/**
 * 帮扶干部信息
 */
public class PoorCadreInfoBean implements Serializable {

    private String name;
    private String phone;
    private String unit;
    private String isService;
    private String startWorkDate;
    private String endWorkDate;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUnit() {
        return unit;
    }

    public String getIsService() {
        return isService;
    }

    public String getStartWorkDate() {
        return startWorkDate;
    }

    public String getEndWorkDate() {
        return endWorkDate;
    }
}
