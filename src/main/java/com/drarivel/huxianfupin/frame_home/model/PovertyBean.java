/*
 * Serializable holder of an id string and a name string.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;

/**
 * 贫困户
 */
public class PovertyBean implements Serializable {

    private String id;
    private String name;
}
