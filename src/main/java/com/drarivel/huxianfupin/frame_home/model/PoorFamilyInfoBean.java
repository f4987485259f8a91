/*
 * Read-only serializable record of one household: town and village, the head's name, sex and ID
 * card number, the poverty reason, phone and member count, plus photo paths and a list of
 * FamilyMemberBean members. memberCount is a string, and nothing here ties it to the size of
 * familyMemberList, so the two can disagree.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 贫困户基本信息
 */
public class PoorFamilyInfoBean implements Serializable {

    private String familyId;
    private String town;
    private String village;
    private String familyName;
    private String sex;
    private String familyIdCard;
    private String poorReason;
    private String phone;
    private String memberCount;
    /**
     * An ArrayList of path strings, the same type PoorFamilyAdapter takes for display.
     */
    private ArrayList<String> imageList;
    private ArrayList<FamilyMemberBean> familyMemberList;

    public String getFamilyId() {
        return familyId;
    }

    public String getTown() {
        return town;
    }

    public String getVillage() {
        return village;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getSex() {
        return sex;
    }

    public String getFamilyIdCard() {
        return familyIdCard;
    }

    public String getPoorReason() {
        return poorReason;
    }

    public String getPhone() {
        return phone;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public ArrayList<FamilyMemberBean> getFamilyMemberList() {
        return familyMemberList;
    }
}
