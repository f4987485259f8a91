/*
 * Read-only serializable record with text, image, result image, video, video image and update date
 * strings, plus a nested TwoLevelBean and the BfrBean of its manager. Each image is a single
 * string rather than a list, and either nested bean is null if it was never set.
 */
package com.drarivel.huxianfupin.frame_mine.model;

import java.io.Serializable;
import com.drarivel.huxianfupin.frame_home.model.BfrBean;

/**
 * 扶贫过程/结果
 */
public class PovertyGcBean implements Serializable {

    private String id;
    private String text;
    private String image;
    private String imageResult;
    private String video;
    private String videoImage;
    private String updateDate;
    private TwoLevelBean twoLevel;
    private BfrBean familyManager;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getImageResult() {
        return imageResult;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public TwoLevelBean getTwoLevel() {
        return twoLevel;
    }

    public BfrBean getFamilyManager() {
        return familyManager;
    }
}
