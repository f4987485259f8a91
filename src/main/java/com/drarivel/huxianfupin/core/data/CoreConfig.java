package com.drarivel.huxianfupin.core.data;

/**
 * 用户存储配置文件
 */
public class CoreConfig {

    //SharedPreferences文件名
    public static final String SP_NAME = "com.xhsoft.goudidao";
    //保存当前用户登录信息
    public static final String USERLOGIN = "userlogin";
    //保存当前用户的信息
    public static final String USERINFO = "userInfo";
    //保存Cookie文件
    public static final String COOKIE_PREFS = "Cookies_Prefs";
    //列表中页面初始化
    public static final int DEFAULT_START_PAGE = 1;
}
