/*
 * Turns each IUserPresenter call into one request through the inherited doPost, doPostList or
 * doPostFile helpers. Each method builds the expected reply Type with a Gson TypeToken and copies
 * its arguments into a new HashMap under the server's field names. It then hands over the endpoint
 * name, the map, the stored view and the caller's requestCode unchanged. Single-object replies use
 * BaseModel with doPost, and list replies use BaseListModel with doPostList. No state is kept
 * between calls beyond the view given at construction.
 */
package com.drarivel.huxianfupin.frame_mine.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.drarivel.huxianfupin.core.BasePresenter;
import com.drarivel.huxianfupin.core.BaseView;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.frame_home.model.IntegralModel;
import com.drarivel.huxianfupin.frame_home.model.PoorCadreInfoBean;
import com.drarivel.huxianfupin.frame_home.model.TlaListBean;
import com.drarivel.huxianfupin.frame_home.model.TwentySixBean;
import com.drarivel.huxianfupin.frame_mine.model.BfcsInfoBean;
import com.drarivel.huxianfupin.frame_mine.model.PovertyGcBean;
import com.drarivel.huxianfupin.frame_mine.model.UserModel;
import com.drarivel.huxianfupin.frame_mine.presenter.IUserPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

public class UserPresenter extends BasePresenter implements IUserPresenter {

    /**
     * This is the same view handed to BasePresenter. It is kept here because every helper call
     * takes it as an argument.
     */
    private BaseView baseView;

    public UserPresenter(BaseView baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    @Override
    public void userLogin(int requestCode, String username, String password) {
        // The anonymous subclass keeps the generic argument at runtime, which type erasure would
        // otherwise drop. Raw BaseModel is used where no payload type is declared.
        Type myClass = new TypeToken<BaseModel>() {
        }.getType();
        // The keys are the server's form field names, so renaming one changes the request that is
        // sent.
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("username", username);
        parmars.put("password", password);
        doPost(myClass, "login", parmars, baseView, requestCode);
    }

    @Override
    public void userExit(int requestCode) {
        Type myClass = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // When the endpoint takes no fields, an empty map is passed rather than null. The same
        // holds for info and getFamilyManagerList.
        doPost(myClass, "exit", parmars, baseView, requestCode);
    }

    @Override
    public void userInfo(int requestCode) {
        // Unlike login and exit, the reply here is typed, so its data is read as a UserModel.
        Type myClass = new TypeToken<BaseModel<UserModel>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        doPost(myClass, "info", parmars, baseView, requestCode);
    }

    @Override
    public void changeName(int requestCode, String name) {
        Type myClass = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("name", name);
        doPost(myClass, "changename", parmars, baseView, requestCode);
    }

    @Override
    public void upLoadImage(int requestCode, String url) {
        Type myClass = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("url", url);
        doPost(myClass, "uploadHeadImage", parmars, baseView, requestCode);
    }

    @Override
    public void getPoorGcList(int requestCode, String twoLevelId) {
        // Process and result lists share PovertyGcBean and the twoLevelId key. Only the endpoint
        // name differs from getPoorJgList.
        Type myClass = new TypeToken<BaseListModel<PovertyGcBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("twoLevelId", twoLevelId);
        doPostList(myClass, "getHelpPoorProcessList", parmars, baseView, requestCode);
    }

    @Override
    public void getPoorJgList(int requestCode, String twoLevelId) {
        Type myClass = new TypeToken<BaseListModel<PovertyGcBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("twoLevelId", twoLevelId);
        doPostList(myClass, "getHelpPoorResultList", parmars, baseView, requestCode);
    }

    @Override
    public void getPoorCadreList(int requestCode) {
        Type myClass = new TypeToken<BaseListModel<PoorCadreInfoBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        doPostList(myClass, "getFamilyManagerList", parmars, baseView, requestCode);
    }

    @Override
    public void getTwentySix(int requestCode, String managerId, String type) {
        // managerId and type go into the map as given, with no check for null or empty values.
        Type myClass = new TypeToken<BaseListModel<TwentySixBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("managerId", managerId);
        parmars.put("type", type);
        doPostList(myClass, "getAllTwoLevelList", parmars, baseView, requestCode);
    }

    @Override
    public void getBfcsInfo(int requestCode, String id) {
        // The reply is read as one BfcsInfoBean from getTreeLevelInfo. saveEdit writes to the
        // matching updateTreeLevelInfo endpoint.
        Type myClass = new TypeToken<BaseModel<BfcsInfoBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("id", id);
        doPost(myClass, "getTreeLevelInfo", parmars, baseView, requestCode);
    }

    @Override
    public void getDateDay(int requestCode, String managerId) {
        // Each element of the returned list is read as an IntegralModel.
        Type myClass = new TypeToken<BaseListModel<IntegralModel>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("managerId", managerId);
        doPostList(myClass, "getWorkRecordDateList", parmars, baseView, requestCode);
    }

    @Override
    public void saveEdit(int requestCode, String images, String lon, String lat, String xsqk, String zgcs
            , String sx, String twoId, String bz, String id, String managerId) {
        Type myClass = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("images", images);
        parmars.put("lon", lon);
        parmars.put("lat", lat);
        parmars.put("xsqk", xsqk);
        parmars.put("zgcs", zgcs);
        parmars.put("sx", sx);
        // The twoId argument goes out under the key twoLevelId, unlike its parameter name. Every
        // other key matches its parameter.
        parmars.put("twoLevelId", twoId);
        parmars.put("bz", bz);
        parmars.put("id", id);
        parmars.put("managerId", managerId);
        doPost(myClass, "updateTreeLevelInfo", parmars, baseView, requestCode);
    }

    @Override
    public void uploadFile(int requestCode, File file) {
        Type myClass = new TypeToken<BaseModel>() {
        }.getType();
        // No form map is built here. The file itself goes to doPostFile with the endpoint name
        // "file", and the reply is read as a raw BaseModel.
        doPostFile(myClass, "file", file, baseView, requestCode);
    }

    @Override
    public void getAnswerList(int requestCode, String twoLevelId) {
        // Answers are read as TlaListBean elements, keyed by the same twoLevelId used for the
        // process and result lists.
        Type myClass = new TypeToken<BaseListModel<TlaListBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("twoLevelId", twoLevelId);
        doPostList(myClass, "getAnswerListByTwoLevelId", parmars, baseView, requestCode);
    }
}
