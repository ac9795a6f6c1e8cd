package com.talrito.aianswer.base;

import com.talrito.aianswer.downloads.OkDown2;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    /** The backend, ending in '/'; set with -Dbase.url (tests and runs point it at this machine). */
    public static final String BASE_URL = System.getProperty("base.url", "http://localhost:8777/");
    public static final String WxAppId = "YOUR_WX_APP_ID";
    /** Folder under Download/ that task apps are saved in. */
    public static final String APP_NAME = "aianswer";

    // 手机状态，由 UnityPlayerActivity 从设备读出
    public static String IS_NOT_CARD = "false";
    public static String IS_DEVELOPER = "false";
    public static String IS_ROOT = "false";
    public static String IS_CHARGE = "false";
    public static String IS_WIFI = "false";
    public static String IS_XP = "false";

    public static class Constance {
        // 应用盒子的下载：包名 -> 正在进行的下载
        public static Map<String, OkDown2> downLoadMap = new HashMap<>();
        // 任务下载：任务 id -> DownloadManager 的下载 id
        public static Map<Integer, Long> downloadIdMap = new HashMap<>();
    }
}
