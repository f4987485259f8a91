/*
 * Builds the home module's server requests. Each method picks the Gson reply type, fills a string
 * map of form fields, and hands it to the BasePresenter post helpers along with the shared view
 * and the caller's action code. List endpoints go through doPostList with a BaseListModel type,
 * while single-object and save endpoints go through doPost with BaseModel. The action code is not
 * read here; it travels with the request so the view's onSuccess or onError can tell which call
 * answered, as Frag_Mine does with its version-check code.
 */
package com.drarivel.huxianfupin.frame_home.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.drarivel.huxianfupin.core.BasePresenter;
import com.drarivel.huxianfupin.core.BaseView;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.frame_home.model.HomeBean;
import com.drarivel.huxianfupin.frame_home.model.HomeDetailBean;
import com.drarivel.huxianfupin.frame_home.model.HomeDetailInfoBean;
import com.drarivel.huxianfupin.frame_home.model.HomeListBean;
import com.drarivel.huxianfupin.frame_home.model.PoorFamilyInfoBean;
import com.drarivel.huxianfupin.frame_home.model.PovertyBean;
import com.drarivel.huxianfupin.frame_home.model.VersionBean;
import com.drarivel.huxianfupin.frame_home.model.WorkLogBean;
import com.drarivel.huxianfupin.frame_home.presenter.IHomePresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

public class HomePresenter extends BasePresenter implements IHomePresenter {
    /**
     * The same view is given to the superclass and passed again to every request, so all replies
     * reach this one view.
     */
    private BaseView baseView;

    public HomePresenter(BaseView baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    @Override
    public void oneHome(int action) {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // parse the reply into BaseListModel of HomeBean rather than raw maps.
        Type type = new TypeToken<BaseListModel<HomeBean>>() {
        }.getType();
        // No form fields are sent here; the map stays empty but is still passed because the helper
        // expects one.
        HashMap<String, String> parmars = new HashMap<>();
        doPostList(type, "getOneLevelList", parmars, baseView, action);
    }

    @Override
    public void twoHome(int action, String oneLevelId, String managerId) {
        Type type = new TypeToken<BaseListModel<HomeDetailBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // Keys must match the server's field names exactly; a null argument is stored as a null
        // value in the map.
        parmars.put("oneLevelId", oneLevelId);
        parmars.put("managerId", managerId);
        doPostList(type, "getTwoLevelList", parmars, baseView, action);
    }


    @Override
    public void twoThree(int action, String id) {
        Type type = new TypeToken<BaseModel<HomeDetailInfoBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("id", id);
        // Unlike the two list calls, this one expects a single object, so it uses doPost with a
        // BaseModel type.
        doPost(type, "getTreeLevelInfo", parmars, baseView, action);
    }

    @Override
    public void save(int action, String photo, String lon, String lat, String xsqk, String zgcs, String sx, String twoLevelId,String bz,String managerId) {
        // Save calls parse into the raw BaseModel because only the status in the reply is used,
        // not a data payload.
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // The photo argument is sent under the plural key images, while saveNo sends its picture
        // under the singular key image.
        parmars.put("images", photo);
        parmars.put("lon", lon);
        parmars.put("lat", lat);
        parmars.put("xsqk", xsqk);
        parmars.put("zgcs", zgcs);
        parmars.put("sx", sx);
        parmars.put("twoLevelId", twoLevelId);
        parmars.put("bz",bz);
        parmars.put("managerId",managerId);
        doPost(type, "saveTreeLevelInfo", parmars, baseView, action);
    }

    @Override
    public void saveNo(int action, String image, String twoLevelId, String lon, String lat, String text) {
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("image", image);
        parmars.put("twoLevelId", twoLevelId);
        parmars.put("lon", lon);
        parmars.put("lat", lat);
        parmars.put("text", text);
        doPost(type, "saveAccordInfo", parmars, baseView, action);
    }

    @Override
    public void getFamily(int action) {
        Type type = new TypeToken<BaseListModel<PovertyBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // Sends no fields of its own.
        doPostList(type, "getFamilyListByUser", parmars, baseView, action);

    }

    @Override
    public void saveGc(int action, String areaId, String twoLevelId, String text, String image, String imageResult, String video, String lon, String lat, String managerId, String videoImage) {
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("areaId", areaId);
        parmars.put("twoLevelId", twoLevelId);
        parmars.put("text", text);
        parmars.put("image", image);
        parmars.put("imageResult", imageResult);
        parmars.put("video", video);
        parmars.put("lon", lon);
        parmars.put("lat", lat);
        parmars.put("managerId", managerId);
        parmars.put("videoImage", videoImage);
        // saveGc and saveJg take identical arguments and build identical maps; only the endpoint
        // name differs.
        doPost(type, "saveHelpPoorProcess", parmars, baseView, action);
    }

    @Override
    public void saveJg(int action, String areaId, String twoLevelId, String text, String image, String imageResult, String video, String lon, String lat, String managerId, String videoImage) {
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("areaId", areaId);
        parmars.put("twoLevelId", twoLevelId);
        parmars.put("text", text);
        parmars.put("image", image);
        parmars.put("imageResult", imageResult);
        parmars.put("video", video);
        parmars.put("lon", lon);
        parmars.put("lat", lat);
        parmars.put("managerId", managerId);
        parmars.put("videoImage", videoImage);
        doPost(type, "saveHelpPoorResult", parmars, baseView, action);
    }

    @Override
    public void uploadFile(int action, File file) {
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        // The literal file sits where the other methods pass an endpoint name, and the File goes
        // to doPostFile instead of a parameter map.
        doPostFile(type, "file", file, baseView, action);
    }

    @Override
    public void uodateStatus(int action, String twoLevelId, String familyId, String status) {
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("twoLevelId", twoLevelId);
        parmars.put("familyId", familyId);
        parmars.put("status", status);
        doPost(type, "updateStatus", parmars, baseView, action);
    }


    @Override
    public void getVersions(int action, String name) {
        Type type = new TypeToken<BaseModel<VersionBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("name", name);
        // This is the only request given a full address instead of an endpoint name: the base
        // comes from the system property huxian.update, or a built-in default when the property is
        // unset, followed by the checkVersion path.
        doPost(type, System.getProperty("huxian.update", "http://www.updates.example") + "/a/ios/checkVersion", parmars, baseView, action);
    }

    @Override
    public void getHomeList(int action) {
        Type type = new TypeToken<BaseListModel<HomeListBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        doPostList(type, "getHomeModelList", parmars, baseView, action);
    }

    @Override
    public void getPoorPeopleInfo(int action) {
        Type type = new TypeToken<BaseModel<PoorFamilyInfoBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // No fields are sent.
        doPost(type, "getLoginPoorFamily", parmars, baseView, action);
    }

    @Override
    public void submitWorkLog(int action, String managerId, String text, String image, String video, String videoImage) {
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("text", text);
        // As in save, the image argument is sent under the plural key images.
        parmars.put("images", image);
        parmars.put("video", video);
        parmars.put("videoImage", videoImage);
        parmars.put("managerId", managerId);
        doPost(type, "saveWorkRecord", parmars, baseView, action);
    }

    @Override
    public void getWorkLogList(int action, String date) {
        Type type = new TypeToken<BaseListModel<WorkLogBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("date", date);
        doPostList(type, "getWorkRecordListByDate", parmars, baseView, action);
    }

    @Override
    public void editInfoGc(int action, HashMap<String, String> parmars) {
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        // The caller's map is sent as given, so the caller must already have filled every field
        // the update endpoint needs.
        doPost(type, "updateHelpPoorProcess", parmars, baseView, action);
    }

    @Override
    public void editInfoJg(int action, HashMap<String, String> parmars) {
        Type type = new TypeToken<BaseModel>() {
        }.getType();
        doPost(type, "updateHelpPoorResult", parmars, baseView, action);
    }

}
