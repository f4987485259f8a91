/*
 * Holds one record of the kind UserPresenter.getBfcsInfo requests from getTreeLevelInfo, declared
 * as the data type of its BaseModel reply. Plain getters and setters read and write the fields
 * with no checks, so any field may be null if nothing set it. It is Serializable, so it can travel
 * in an Intent or Bundle.
 */
package com.drarivel.huxianfupin.frame_mine.model;

import java.io.Serializable;

public class BfcsInfoBean implements Serializable {

    private String id;
    private String remarks;
    private String plan;
    private String timeLimit;
    /**
     * Java serialization of this bean also needs TwoLevelBean and NowStatusBfcsInfoBean to be
     * Serializable, or writing it fails with NotSerializableException.
     */
    private TwoLevelBean twoLevel;
    private NowStatusBfcsInfoBean nowStatus;
    /**
     * Kept as a single String, and nothing here splits it into separate images.
     */
    private String images;

    public TwoLevelBean getTwoLevel() {
        return twoLevel;
    }

    public void setTwoLevel(TwoLevelBean twoLevel) {
        this.twoLevel = twoLevel;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemarks() {
        return remarks;
    }

    public NowStatusBfcsInfoBean getNowStatus() {
        return nowStatus;
    }

    public void setNowStatus(NowStatusBfcsInfoBean nowStatus) {
        this.nowStatus = nowStatus;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

}
