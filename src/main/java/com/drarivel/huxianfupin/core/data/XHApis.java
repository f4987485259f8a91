/*
 * Holds the endpoint names the app sends to the server. A relative name such as "login" is
 * resolved by Retrofit against the base URL built in XHService, which ends in "/bcw/", so it
 * becomes the server address plus "/bcw/login".
 */
package com.drarivel.huxianfupin.core.data;

public class XHApis {
    /*客户管理的接口*/
    public static final String USERLOGIN = "login";//登录
    public static final String USEREXIT = "exit";//退出
    public static final String HOPMELIST = "getHomeModelList";//首页列表
    public static final String POORPEOPLEINFO = "getLoginPoorFamily";//当前登录的贫困户
    public static final String GETFAMILY = "getFamilyListByUser";//当前用户的贫困户列表
    public static final String GETWORKLOGLIST = "getWorkRecordListByDate";//贫困户主控制台---工作日志
    public static final String SUBMITWORKLOG = "saveWorkRecord";//贫困户主控制台---工作日志提交
    public static final String CHANGENAME = "changename";



    /*贫困户采集信息*/
    public static final String HOMEONE = "getOneLevelList";//一级图片列表
    public static final String INFO = "info";//信息
    public static final String HOMETWO = "getTwoLevelList";//二级图片列表
    public static final String HOMETHREE = "getTreeLevelInfo";//三级信息
    public static final String UOLOADIMAGE = "uploadHeadImage";//上传头像
    public static final String SAVEGC = "saveHelpPoorProcess";//帮扶过程提交
    public static final String POORGCLIST="getHelpPoorProcessList";//帮扶过程列表
    public static final String EDITGCINFO="updateHelpPoorProcess";//修改帮扶过程信息
    public static final String UPDATESTATUS="updateStatus";//帮扶过程提交状态

    public static final String SAVEJG = "saveHelpPoorResult";//帮扶结果提交保存
    public static final String POORJGLIST="getHelpPoorResultList";//帮扶结果列表
    public static final String EDITJGINFO="updateHelpPoorResult";//修改帮扶结果

    public static final String POORCADRELIST= "getFamilyManagerList";//负责人列表查询

    /**
     * Same value as HOMETHREE, so both names reach the same endpoint.
     */
    public static final String GETBFCSINFO="getTreeLevelInfo";//帮扶措施信息
    public static final String SAVE = "saveTreeLevelInfo";//提交保存三级信息
    public static final String EDITCSINFO = "updateTreeLevelInfo";//修改帮扶信息
    public static final String TWENTYSIXLIST = "getAllTwoLevelList";//全部二级图片列表
    public static final String DATEDAY = "getWorkRecordDateList";//工作日志的日期
    public static final String GETABSWERLIST = "getAnswerListByTwoLevelId";//答题列表


    public static final String FILEUPLOAD = "fileUpload";//文件上传

    public static final String SAVENO = "saveAccordInfo";
    public static final String CHECKVERSION = "http://www.versioncheck.example/a/ios/checkVersion";
}
