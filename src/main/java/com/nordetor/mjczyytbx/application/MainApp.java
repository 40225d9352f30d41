package com.nordetor.mjczyytbx.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.danikula.videocache.HttpProxyCacheServer;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * The application: holds the app-wide state the screens share. adController is the chosen book
 * (Advert.selectBook makes it), appConfig the user and his settings from the "YSMJFiles" store.
 */
public class MainApp extends Application {
    /**
     * Set in onCreate. Code that runs before that sees null, which serverUrl checks for.
     */
    public static MainApp instance;

    public static BookInfo adController;
    public static UserInfo appConfig;

    // Data folder: the click/wrong/right/sucess/fail sounds, /book<id>/, /app/, /advs/ ...
    public static String filesDir;
    // Where the video proxy keeps its files, named <book id>_<file name>; ends with "/".
    public static String videoCacheDir;

    // Screen width and height in pixels, and the display density.
    public static int screenWidth;
    public static int screenHeight;
    public static float screenScale;

    // When set, the purchase items are hidden and every unit is open (user type 102). Nothing sets
    // it, so the purchase and activation checks stay in force.
    public static boolean adPaused;

    // The WeChat open-platform app id.
    public static String wxAppId = "YOUR_WX_APP_ID";
    public static String appVersion;

    // Open screens by class name; BaseActivity registers itself here.
    public static final HashMap<String, Activity> activities = new HashMap<>();

    /**
     * Made on first use by getProxyServer.
     */
    private static HttpProxyCacheServer proxyServer;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenScale = dm.density;
        filesDir = getFilesDir().getAbsolutePath();
        videoCacheDir = filesDir + "/videocache/";
        // Made at start so the proxy and the screens find the folder.
        new File(videoCacheDir).mkdirs();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // appVersion stays null if the package cannot be read.
            e.printStackTrace();
        }
        // Runs after instance is set, since initApp reads the store through it.
        initApp();
    }

    public static MainApp getInstance() {
        return instance;
    }

    /**
     * Loads the user and his settings back from the "YSMJFiles" store, under the keys the UserInfo
     * setters write. The book is made by Advert.selectBook from the stored "CurBook".
     */
    public static void initApp() {
        appConfig = UserInfo.getInstance();
        SharedPreferences sp = instance.getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        appConfig.m_UserID = sp.getInt("UserID", 0);
        appConfig.m_openAudio = sp.getBoolean("OpenAudio", true);
        appConfig.m_letterSound = sp.getBoolean("LetterSound", false);
        appConfig.m_autoNext = sp.getBoolean("AutoNext", true);
        appConfig.m_autoNextInterval = sp.getInt("AutoNextInterval", 0);
        appConfig.m_autoNextRepeat = sp.getInt("AutoNextRepeat", 1);
    }

    public static void finishAllActivities() {
        // Loops over a copy, so activities leaving the map while they finish do not disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities.values())) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared so finishing activities do not stay listed.
        activities.clear();
    }

    public static void exitApp() {
        finishAllActivities();
        // The process is killed right after the finish requests.
        Process.killProcess(Process.myPid());
    }

    /**
     * The Android id; where the system gives none, an id made once and kept in "YSMJFiles".
     */
    public static String currentDeviceId() {
        String id = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = instance.getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
            id = sp.getString("DeviceID", "");
            if (TextUtils.isEmpty(id)) {
                // A 32-character hex id. Once stored it is reused on every launch until the app's
                // data is cleared.
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("DeviceID", id).apply();
            }
        }
        return id;
    }

    /**
     * The caching proxy the players stream through. A file is kept as <book id>_<the url's
     * "filename" parameter> in videoCacheDir, where the screens look for it before streaming.
     */
    public static synchronized HttpProxyCacheServer getProxyServer() {
        // Synchronized, so only one proxy is ever made per process.
        if (proxyServer == null) {
            proxyServer = new HttpProxyCacheServer.Builder(instance)
                    .cacheDirectory(new File(videoCacheDir))
                    .fileNameGenerator(url -> {
                        int at = url.lastIndexOf("filename=");
                        // 9 is the length of "filename=". For example, "…download?filename=a.mp4"
                        // with book 7 gives "7_a.mp4". The current book at caching time names the
                        // file.
                        String name = at < 0 ? url.substring(url.lastIndexOf('/') + 1) : url.substring(at + 9);
                        return adController.m_BookID + "_" + name;
                    })
                    .build();
        }
        return proxyServer;
    }

    /**
     * Interstitial adverts come from an ad service that is not part of this build (a plain
     * stand-in): no advert is shown and the screen goes on as after one.
     */
    public void showAdIfNeeded(Activity activity, int place) {
    }

    /**
     * The one server-address setting: "ServerAddress" in the "YSMJFiles" store (for example
     * "http://127.0.0.1:8123"). When set, it takes the place of the scheme, host and port of a
     * backend url; path and query stay. When unset, the url is used as written.
     */
    public static String serverUrl(String url) {
        if (instance == null || url == null) {
            return url;
        }
        // Read on every call, so a changed setting applies to the next request.
        String server = instance.getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE).getString("ServerAddress", "");
        int hostStart = url.indexOf("://");
        if (TextUtils.isEmpty(server) || hostStart < 0) {
            return url;
        }
        // With no path, query or fragment, the whole url is replaced by the server.
        int pathStart = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int at = url.indexOf(c, hostStart + 3);
            if (at >= 0 && at < pathStart) {
                pathStart = at;
            }
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // The first '/', '?' or '#' after the host starts the part that is kept.
        return server + url.substring(pathStart);
    }
}
