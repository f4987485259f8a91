/*
 * Declares the presenter operations this package uses: loading lists, family and version data,
 * saving and editing records with coordinates, media and ids, uploading a file and submitting work
 * logs. Every method returns void and takes an int action first, so results have to reach callers
 * by some other route.
 */
package com.drarivel.huxianfupin.frame_home.presenter;

import java.io.File;
import java.util.HashMap;

public interface IHomePresenter {
    void getHomeList(int action);

    void getPoorPeopleInfo(int action);

    void getFamily(int action);

    /**
     * Coordinates are passed as strings rather than numbers, here and in saveJg, saveGc and
     * saveNo.
     */
    void save(int action, String photo, String lon, String lat, String xsqk, String zgcs, String sx, String twoLevelId, String bz, String managerId);

    /**
     * The edit calls take a map of string request fields instead of fixed parameters.
     */
    void editInfoJg(int action, HashMap<String, String> params);

    void editInfoGc(int action, HashMap<String, String> params);

    void saveJg(int action, String areaId, String twoLevelId, String text, String image, String imageResult, String video, String lon, String lat, String managerId, String videoImage);

    void saveGc(int action, String areaId, String twoLevelId, String text, String image, String imageResult, String video, String lon, String lat, String managerId, String videoImage);

    void oneHome(int action);

    void twoHome(int action, String oneLevelId, String managerId);

    void twoThree(int action, String id);

    void saveNo(int action, String image, String twoLevelId, String lon, String lat, String text);

    void uploadFile(int action, File file);

    void uodateStatus(int action, String twoLevelId, String familyId, String status);

    void getVersions(int action, String name);

    void getWorkLogList(int action, String date);

    void submitWorkLog(int action, String managerId, String text, String image, String video, String videoImage);
}
