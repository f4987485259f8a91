/*
 * Declares the Retrofit calls the app makes. XHService turns it into a working client, and every
 * call returns the raw ResponseBody, so callers parse the reply themselves.
 */
package com.drarivel.huxianfupin.core.data.api;

import com.drarivel.huxianfupin.core.data.XHApis;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface CoreApi {

    /**
     * The url may be relative, and is then resolved against the base URL, or absolute; each map
     * entry is sent as a form field.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> doPost(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Map entries become query parameters.
     */
    @GET
    Call<ResponseBody> doGet(@Url String url, @QueryMap Map<String, String> params);

    //上传文件
    @Multipart
    @POST(XHApis.FILEUPLOAD)
    Call<ResponseBody> upload(
            @Part("file") RequestBody requestBody,
            @Part MultipartBody.Part part);

    /**
     * 版本下载
     */
    @GET()
    Call<ResponseBody> versionsDownload(@Url String url);
}
