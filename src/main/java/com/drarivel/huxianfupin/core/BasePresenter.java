/*
 * Turns a request into an asynchronous Retrofit call and routes its outcome to a BaseView. doPost,
 * doPostList, doGet and doGetList clear null parameter values through checkParmars, send the map
 * through CoreApi, and on HTTP 200 parse the body with Gson into the Type the caller gives.
 * doPostFile instead uploads one file as multipart form data. Each outcome, success or failure,
 * reaches the view through a callback tagged with the caller's action number, so one view can tell
 * several requests apart.
 */
package com.drarivel.huxianfupin.core;

import com.google.gson.Gson;
import com.drarivel.huxianfupin.core.data.api.CoreApi;
import com.drarivel.huxianfupin.core.data.service.XHService;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasePresenter {
    /**
     * The view given to the constructor; the request helpers below do not read it and report to
     * their own baseView argument instead.
     */
    protected BaseView view;
    public BasePresenter(BaseView baseView){this.view = baseView;}

    /**
     * Posts parmars to url and, when the body parses to a BaseModel, reports it through
     * onSuccess(BaseModel); type must describe BaseModel or a subtype, because a Gson result of
     * another class fails the assignment cast and is reported as a parse error.
     */
    protected void doPost(final Type type, String url, HashMap<String,String> parmars,final BaseView baseView, final int action){
        // Null values become empty strings in the caller's own map, which must not be null, since
        // checkParmars calls keySet on it.
        HashMap<String,String> tempParmars = checkParmars(parmars);
        CoreApi coreApi = XHService.createRetrofitService(CoreApi.class);
        Call<ResponseBody> call = coreApi.doPost(url,tempParmars);
        // enqueue returns at once; the result reaches baseView only through the callback below,
        // and action is carried unchanged into every report.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The HTTP code picks the path: 200 goes on to parsing, 404 and 500 each get their
                // own message, and any other code gets a generic message with the code appended,
                // e.g. 403 ends the message with 403.
                switch (response.code()){
                    case 200:
                        try {
                            // string() reads the whole body; a read failure lands in the
                            // IOException handler, which prints it and passes its message to
                            // onError.
                            String json = response.body().string();
                            try {
                                // Any failure from here on, including malformed JSON or a null
                                // model from an empty body, is caught below and reported as one
                                // fixed parse-error message.
                                BaseModel baseModel = new Gson().fromJson(json, type);
                                // The status inside the JSON is separate from the HTTP code: 0 and
                                // -10 both count as success, while any other value, e.g. 1, sends
                                // the server's own message to onError.
                                switch (baseModel.getStatus()){
                                    case 0:
                                    case -10:
                                        baseView.onSuccess(baseModel,action);
                                        break;
                                    default:
                                        baseView.onError(baseModel.getMessage(),action);
                                        break;
                                }
                            }catch (Exception e){
                                baseView.onError("无法解析的数据格式,请联系管理员！",action);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            baseView.onError(e.getMessage(), action);
                        }
                        break;
                    case 404:
                        baseView.onError("无法链接服务器,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                    case 500:
                        baseView.onError("服务器内部错误,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                    default:
                        baseView.onError("系统服务异常,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs when no HTTP response arrived at all, such as on a network error; the
                // Throwable itself is not passed to the view.
                baseView.onError("服务链接失败,请稍后再试!", action);
            }
        });
    }

    /**
     * Same flow as doPost, but the parsed result must be a BaseListModel and success goes to the
     * onSuccess(BaseListModel) overload.
     */
    protected void doPostList(final Type type, String url, HashMap<String,String> parmars,final BaseView baseView, final int action){
        HashMap<String,String> tempParmars = checkParmars(parmars);
        CoreApi coreApi = XHService.createRetrofitService(CoreApi.class);
        Call<ResponseBody> call = coreApi.doPost(url,tempParmars);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                switch (response.code()){
                    case 200:
                        try {
                            String json = response.body().string();
                            try {
                                // type must describe BaseListModel or a subtype; any other result
                                // fails the cast and is reported as a parse error.
                                BaseListModel baseListModel = new Gson().fromJson(json,type);
                                switch (baseListModel.getStatus()){
                                    case 0:
                                    case -10:
                                        baseView.onSuccess(baseListModel,action);
                                        break;
                                    default:
                                        baseView.onError(baseListModel.getMessage(),action);
                                        break;
                                }
                            }catch (Exception e){
                                baseView.onError("无法解析的数据格式,请联系管理员！",action);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            baseView.onError(e.getMessage(), action);
                        }
                        break;
                    case 404:
                        baseView.onError("无法链接服务器,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                    case 500:
                        baseView.onError("服务器内部错误,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                    default:
                        baseView.onError("系统服务异常,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                baseView.onError("服务链接失败,请稍后再试!", action);
            }
        });
    }

    /**
     * GET counterpart of doPost: parmars go to CoreApi.doGet instead, and the response handling is
     * the same.
     */
    protected void doGet(final Type type, String url, HashMap<String,String> parmars,final BaseView baseView, final int action){
        HashMap<String,String> tempParmars = checkParmars(parmars);
        CoreApi coreApi = XHService.createRetrofitService(CoreApi.class);
        Call<ResponseBody> call = coreApi.doGet(url,tempParmars);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                switch (response.code()){
                    case 200:
                        try {
                            String json = response.body().string();
                            try {
                                BaseModel baseModel = new Gson().fromJson(json, type);
                                switch (baseModel.getStatus()){
                                    case 0:
                                    case -10:
                                        baseView.onSuccess(baseModel,action);
                                        break;
                                    default:
                                        baseView.onError(baseModel.getMessage(),action);
                                        break;
                                }
                            }catch (Exception e){
                                baseView.onError("无法解析的数据格式,请联系管理员！",action);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            baseView.onError(e.getMessage(), action);
                        }
                        break;
                    case 404:
                        baseView.onError("无法链接服务器,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                    case 500:
                        baseView.onError("服务器内部错误,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                    default:
                        baseView.onError("系统服务异常,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                baseView.onError("服务链接失败,请稍后再试!", action);
            }
        });
    }

    /**
     * GET counterpart of doPostList, parsing a BaseListModel and reporting through the list
     * overload of onSuccess.
     */
    protected void doGetList(final Type type, String url, HashMap<String,String> parmars,final BaseView baseView, final int action){
        HashMap<String,String> tempParmars = checkParmars(parmars);
        CoreApi coreApi = XHService.createRetrofitService(CoreApi.class);
        Call<ResponseBody> call = coreApi.doGet(url,tempParmars);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                switch (response.code()){
                    case 200:
                        try {
                            String json = response.body().string();
                            try {
                                BaseListModel baseListModel = new Gson().fromJson(json,type);
                                switch (baseListModel.getStatus()){
                                    case 0:
                                    case -10:
                                        baseView.onSuccess(baseListModel,action);
                                        break;
                                    default:
                                        baseView.onError(baseListModel.getMessage(),action);
                                        break;
                                }
                            }catch (Exception e){
                                baseView.onError("无法解析的数据格式,请联系管理员！",action);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            baseView.onError(e.getMessage(), action);
                        }
                        break;
                    case 404:
                        baseView.onError("无法链接服务器,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                    case 500:
                        baseView.onError("服务器内部错误,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                    default:
                        baseView.onError("系统服务异常,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                baseView.onError("服务链接失败,请稍后再试!", action);
            }
        });
    }

    /**
     * Uploads one file; unlike the other helpers it takes no parameter map and skips checkParmars,
     * reports success through onFileSuccess, and still sends errors to onError.
     */
    public void doPostFile(final Type type, String filename, File file, final BaseView baseView, final int action){
        CoreApi coreApi = XHService.createRetrofitService(CoreApi.class);
        // The file is sent as raw bytes under a generic binary media type, so it must still exist
        // and be readable when the call runs.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // filename becomes the form-field name, while the name sent for the file itself comes from
        // file.getName().
        MultipartBody.Part body = MultipartBody.Part.createFormData(filename, file.getName(), requestFile);
        String descriptionString = "This is a description";
        // A fixed text part is sent alongside the file as the first argument to upload.
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
        Call<ResponseBody> call = coreApi.upload(description, body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                switch (response.code()){
                    case 200:
                        try {
                            String json = response.body().string();
                            try {
                                BaseModel baseModel = new Gson().fromJson(json, type);
                                switch (baseModel.getStatus()){
                                    case 0:
                                    case -10:
                                        // Status 0 or -10 goes to onFileSuccess rather than
                                        // onSuccess.
                                        baseView.onFileSuccess(baseModel,action);
                                        break;
                                    default:
                                        baseView.onError(baseModel.getMessage(),action);
                                        break;
                                }
                            }catch (Exception e){
                                baseView.onError("无法解析的数据格式,请联系管理员！",action);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            baseView.onError(e.getMessage(), action);
                        }
                        break;
                    case 404:
                        baseView.onError("无法链接服务器,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                    case 500:
                        baseView.onError("服务器内部错误,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                    default:
                        baseView.onError("系统服务异常,请稍后再试! 错误代码:"+response.code(), action);
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only this helper prints the failure's stack trace before reporting the fixed
                // connection message.
                t.printStackTrace();
                baseView.onError("服务链接失败,请稍后再试!", action);
            }
        });
    }


    // Replaces null values with empty strings, in place.
    public HashMap<String,String> checkParmars(HashMap<String,String> parmars){
        // Replacing the value of a key already present is not a structural change to the map, so
        // this keySet iteration does not throw ConcurrentModificationException.
        Iterator<String> it = parmars.keySet().iterator();
        while (it.hasNext()){
            String key = it.next();
            String value = parmars.get(key);
            if(value == null)
                parmars.put(key,"");
        }
        // Returns the same map it was given, so the caller sees the changed entries too; e.g.
        // {id=null} becomes {id=}, and an empty map comes back empty.
        return parmars;
    }
}
