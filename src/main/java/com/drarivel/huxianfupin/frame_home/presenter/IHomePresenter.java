package com.drarivel.huxianfupin.frame_home.presenter;

import java.io.File;
import java.util.HashMap;

public interface IHomePresenter {
    void getHomeList(int whatMethod);

    void getPoorPeopleInfo(int whatMethod);

    void getFamily(int whatMethod);

    void save(int whatMethod, String cdr, String cdrPhone, String empName, String id, String remarks, String timeLimit, String plan, String explain, String accountName);

    void editInfoJg(int whatMethod, HashMap<String, String> params);

    void editInfoGc(int whatMethod, HashMap<String, String> params);

    void saveJg(int whatMethod, String nowStatus, String timeLimit, String plan, String homePotorId, String achievePic, String achieveText, String achievePerson, String achievePersonPhone, String remarks, String accountName);

    void saveGc(int whatMethod, String nowStatus, String timeLimit, String plan, String homePotorId, String achievePic, String achieveText, String achievePerson, String achievePersonPhone, String remarks, String accountName);

    void oneHome(int whatMethod);

    void twoHome(int whatMethod, String updateType, String reason);

    void twoThree(int whatMethod, String reason);

    void saveNo(int whatMethod, String homePotorId, String updateType, String source, String comments, String accountName);

    void uploadFile(int whatMethod, File file);

    void uodateStatus(int whatMethod, String homePotorId, String status, String accountName);

    void getVersions(int whatMethod, String versionCode);

    void getWorkLogList(int whatMethod, String month);

    void submitWorkLog(int whatMethod, String month, String diary, String other, String account, String address);
}
