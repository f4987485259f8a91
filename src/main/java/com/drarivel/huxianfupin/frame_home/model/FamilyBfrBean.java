/*
 * Serializable holder for one list of BfrBean entries; serializing it also requires BfrBean to be
 * Serializable.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;
import java.util.ArrayList;

/**扶贫责任人
 *
 */

public class FamilyBfrBean implements Serializable{
    private ArrayList<BfrBean> managerList;

    public ArrayList<BfrBean> getManagerList() {
        return managerList;
    }

    public void setManagerList(ArrayList<BfrBean> managerList) {
        this.managerList = managerList;
    }
}
