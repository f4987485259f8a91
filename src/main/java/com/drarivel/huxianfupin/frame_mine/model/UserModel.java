/*
 * Serializable user profile with a name, a photo string and a nested FamilyBfrBean. Name and photo
 * have setters, while family can only be read, so it keeps whatever the bean was built with.
 */
package com.drarivel.huxianfupin.frame_mine.model;

import java.io.Serializable;
import com.drarivel.huxianfupin.frame_home.model.FamilyBfrBean;

/**
 * 用户信息
 */
public class UserModel implements Serializable {

    private String name;
    private String photo;
    private FamilyBfrBean family;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public FamilyBfrBean getFamily() {
        return family;
    }
}
