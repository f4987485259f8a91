/*
 * Serializable data holder for remarks, a time limit, a plan and a nested current-status bean,
 * each exposed through a plain getter and setter.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;

public class HomeDetailInfoBean implements Serializable{

    private String remarks;
    /**
     * Java serialization writes this nested object too, so HomeDetailInfoNowStateBean must also be
     * Serializable whenever this field is non-null.
     */
    private HomeDetailInfoNowStateBean nowStatus;
    private String timeLimit;
    private String plan;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public HomeDetailInfoNowStateBean getNowStatus() {
        return nowStatus;
    }

    public void setNowStatus(HomeDetailInfoNowStateBean nowStatus) {
        this.nowStatus = nowStatus;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }
}
