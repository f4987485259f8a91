package com.drarivel.huxianfupin.core.utils;

import android.text.TextUtils;

public class MyStringUtils {
    public static String isHttpUrl(String url) {
        String imageUri = "";
        if (!TextUtils.isEmpty(url)) {
            imageUri = url.replace("\\", "/");
            if (!(imageUri.startsWith("http://") || imageUri.startsWith("https://"))) {
                // For example, "upload\a.jpg" becomes "upload/a.jpg", then the prefix, a slash and
                // the path; a leading "/" is not doubled.
                if (imageUri.startsWith("/")) imageUri = System.getProperty("huxian.server", "http://203.0.113.27:8088") + imageUri;
                else imageUri = System.getProperty("huxian.server", "http://203.0.113.27:8088") + "/" + imageUri;

            }
            // The removal also applies to URLs that were already absolute.
            imageUri = imageUri.replace("|", "");
            imageUri = imageUri.replace(",", "");
        }
        return imageUri;
    }

    /**
     * Same steps as above, with the caller's prefix in place of the server property.
     */
    public static String isHttpUrl(String url, String prefixUrl) {
        String imageUri = "";
        if (!TextUtils.isEmpty(url)) {
            imageUri = url.replace("\\", "/");
            if (!(imageUri.startsWith("http://") || imageUri.startsWith("https://"))) {
                if (imageUri.startsWith("/")) imageUri = prefixUrl + imageUri;
                else imageUri = prefixUrl + "/" + imageUri;

            }
            imageUri = imageUri.replace("|", "");
            imageUri = imageUri.replace(",", "");
        }
        return imageUri;
    }
}
