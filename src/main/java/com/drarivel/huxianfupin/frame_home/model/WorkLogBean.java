/*
 * Read-only serializable log entry holding text, images, video, video image and creation date
 * strings. Unlike PoorFamilyInfoBean's image list, images here is a single string, so any
 * splitting into separate paths happens where it is read.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;

/**
 * 工作日志
 */
public class WorkLogBean implements Serializable {

    private String text;
    private String images;
    private String video;
    private String videoImage;
    private String createDate;

    public String getText() {
        return text;
    }

    public String getImages() {
        return images;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getCreateDate() {
        return createDate;
    }
}
