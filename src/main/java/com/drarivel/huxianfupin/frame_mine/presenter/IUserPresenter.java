/*
 * Declares the requests a view can make for login, profile and help-record screens. Each method
 * takes a requestCode first and returns void, so no result comes back through a return value.
 */
package com.drarivel.huxianfupin.frame_mine.presenter;

import java.io.File;

public interface IUserPresenter {

    void userLogin(int requestCode, String username, String password);

    void userExit(int requestCode);

    void userInfo(int requestCode);

    void changeName(int requestCode, String name);

    void upLoadImage(int requestCode, String url);

    void getPoorGcList(int requestCode, String twoLevelId);

    void getPoorJgList(int requestCode, String twoLevelId);

    void getPoorCadreList(int requestCode);

    void getTwentySix(int requestCode, String managerId, String type);

    void getBfcsInfo(int requestCode, String id);

    void getDateDay(int requestCode, String managerId);

    /**
     * Ten String arguments of the same type follow requestCode, so a swapped pair still compiles.
     * UserPresenter sends twoId under the key twoLevelId.
     */
    void saveEdit(int requestCode, String images, String lon, String lat, String xsqk, String zgcs, String sx, String twoId, String bz, String id, String managerId);

    void uploadFile(int requestCode, File file);

    void getAnswerList(int requestCode, String twoLevelId);
}
