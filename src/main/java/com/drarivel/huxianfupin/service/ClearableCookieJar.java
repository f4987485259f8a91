package com.drarivel.huxianfupin.service;

import okhttp3.CookieJar;

/**
 * 清除Cookie接口
 */
public interface ClearableCookieJar extends CookieJar {

    /**
     * Clear all the cookies from the storage.
     */
    void clear();

    /**
     * Clear all the session cookies from the storage.
     */
    void clearSession();
}
