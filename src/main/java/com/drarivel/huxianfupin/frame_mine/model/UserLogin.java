/*
 * Mutable serializable pair of login name and password strings, each with its own getter and
 * setter, so a form can fill it one field at a time.
 */
package com.drarivel.huxianfupin.frame_mine.model;

import java.io.Serializable;

/**
 * 登录账号
 */
public class UserLogin implements Serializable {

    private String name;
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
