/*
 * Serializable step record with id, text, status and step kept as strings; step is the only field
 * with a setter, so it is the one value code can change after the record is built.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;

/**
 * 七步法步骤
 */
public class HomeBean implements Serializable {

    private String id;
    private String text;
    private String status;
    private String step;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getStatus() {
        return status;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
