/*
 * Read-only serializable record of one household member's name, sex and relation as strings;
 * PoorFamilyInfoBean holds a list of them.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;

/**
 * 家庭成员
 */
public class FamilyMemberBean implements Serializable {

    private String name;
    private String sex;
    private String relation;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getRelation() {
        return relation;
    }
}
