/*
 * Mutable serializable pair linking a video's local file path to its url; each field has its own
 * setter, so either can be filled in independently of the other.
 */
package com.drarivel.huxianfupin.frame_home.model;

import java.io.Serializable;

/**
 * 录制的视频: 本地路径和上传后的地址
 */
public class VideoModel implements Serializable {

    private String localPath;
    private String url;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
