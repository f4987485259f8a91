package com.drarivel.huxianfupin.core.model;

/**
 * 服务器返回的基本数据: status 状态(0成功), message 提示, data 数据, url 上传文件的地址
 */
public class BaseModel<T> {
    /**
     * An unset status stays 0, the success value.
     */
    private int status;
    private String message;
    private T data;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }
}
