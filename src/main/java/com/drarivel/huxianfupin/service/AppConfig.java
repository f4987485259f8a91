/*
 * Gathers app-wide constants: the broadcast action that FinishBroadcast matches, a store name and
 * key strings, plus three mutable static flags shared by the code that reads them.
 */
package com.drarivel.huxianfupin.service;

public class AppConfig {
    /**
     * FinishBroadcast ACTION
     */
    public final static String BROAD_ACTION = "com.drarivel.huxianfupin.finshAcyivity";

    public static final String SP_NAME = "com.drarivel.huxianfupin";
    //用户信息
    public static final String USERINFO = "userInfo";
    public static final String BFRINFO = "bfrInfo";
    //注册键
    public static final String REGISTRATION_ID = "regId";
    public static final String AREA = "area";
    public static final String HOMETYPES = "hometypes";
    public static final String REFRESH_WENDA = "refreshwenda";
    /**
     * These are not final, so any code may change them at runtime, and the change is seen across
     * the whole process.
     */
    public static boolean LASTPROMPT = true;
    public static boolean isTest = true;
    public static boolean PLAY = true;
}
