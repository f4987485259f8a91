/*
 * Serializable holder of an id string and a text string.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;

/**
 * 措施的现实情况
 */
public class HomeDetailInfoNowStateBean implements Serializable {

    private String id;
    private String text;
}
