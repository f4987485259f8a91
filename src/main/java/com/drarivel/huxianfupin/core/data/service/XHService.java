/*
 * Builds Retrofit clients for a given API interface. Each call makes a new Retrofit instance on an
 * OkHttp client built from the application's shared builder after ProgressHelper.addProgress has
 * been applied. Both methods add RxJava call adapters and Gson conversion.
 */
package com.drarivel.huxianfupin.core.data.service;

import com.drarivel.huxianfupin.core.HuxianAppApplication;
import com.drarivel.huxianfupin.core.weiget.progress.ProgressHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class XHService {

    /**
     * 基本的服务，使用默认baseUrl
     */
    public static <T> T createRetrofitService(final Class<T> clazz) {
        // The base URL is the huxian.server system property, or the built-in address if it is
        // unset, followed by "/bcw/". The trailing slash lets relative endpoint names append, so
        // "login" gives ".../bcw/login".
        final Retrofit retrofit = new Retrofit.Builder()
                .client(ProgressHelper.addProgress(HuxianAppApplication.getInstance().getBuilder()).build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("huxian.server", "http://203.0.113.27:8088") + "/bcw/")
                .build();
        return retrofit.create(clazz);
    }

    /**
     * 指定baseUrl的服务
     */
    public static <T> T createRetrofitService(final Class<T> clazz, String url) {
        // Retrofit rejects a base URL whose path does not end in "/", so url needs one.
        final Retrofit retrofit = new Retrofit.Builder()
                .client(ProgressHelper.addProgress(HuxianAppApplication.getInstance().getBuilder()).build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(url)
                .build();
        return retrofit.create(clazz);
    }
}
