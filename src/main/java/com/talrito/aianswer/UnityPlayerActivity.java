/*
 * Hosts the Unity game as the launch screen and prepares the app around it. onCreate sets the game
 * view as content and lays the loading and ad-container layout over it. It then stores device ids
 * through SPUtil, fills AppConfig's phone-state flags, shows the start ad dialog and asks the
 * insert, banner and native ad builders to load. The activity and the ad container are exposed
 * through public static fields. removeLoading hides the cover, and permission answers are passed
 * on to PermissionRequestBuilder.
 */
package com.talrito.aianswer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;

import com.talrito.aianswer.base.AppConfig;
import com.talrito.aianswer.m.BannerAdBuilder;
import com.talrito.aianswer.m.InsertAdBuilder;
import com.talrito.aianswer.m.NativeAdBuilder;
import com.talrito.aianswer.permission.PermissionRequestBuilder;
import com.talrito.aianswer.ui.dialog.StartAdDialog;
import com.unity3d.player.UnityPlayer;

import java.io.File;

/**
 * The start: the game view, the loading screen over it until the game calls UnityStart, and the
 * container that banners and native ads go into.
 */
public class UnityPlayerActivity extends Activity {
    /**
     * Both this field and unityPlayerActivity hold the most recently created instance; onCreate
     * sets them together.
     */
    public static UnityPlayerActivity mActivity;
    public static UnityPlayerActivity unityPlayerActivity;
    /**
     * Set in onCreate, so it stays null until the first activity is created.
     */
    public static FrameLayout frameLayout;
    protected UnityPlayer mUnityPlayer;
    private View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        unityPlayerActivity = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Added after setContentView, so the overlay sits above the game view and fills the
        // screen; the loading and ad_container views are looked up inside it.
        addContentView(getLayoutInflater().inflate(R.layout.activity_unity_player, null),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loading = findViewById(R.id.loading);
        frameLayout = findViewById(R.id.ad_container);

        // Runs before the ad calls below, so SPUtil and AppConfig are filled by the time the ads
        // start loading.
        saveDeviceIds();
        readPhoneState();

        new StartAdDialog(this).show();
        InsertAdBuilder.get().load(this, "YOUR_INSERT_AD_ID");
        BannerAdBuilder.get().load(this, "YOUR_BANNER_AD_ID");
        NativeAdBuilder.get().load(this, "YOUR_NATIVE_AD_ID");
    }

    /**
     * GONE rather than INVISIBLE, so the cover no longer takes space or catches touches.
     */
    public void removeLoading() {
        loading.setVisibility(View.GONE);
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    private void saveDeviceIds() {
        SPUtil.put("androidid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The MAC is saved only when the Wi-Fi service and its connection info are present;
        // otherwise the key keeps its earlier value.
        if (wifi != null && wifi.getConnectionInfo() != null) {
            SPUtil.put("mac", wifi.getConnectionInfo().getMacAddress());
        }
        // Reading the IMEI may throw when the permission is missing or the device has no
        // telephony; both cases are ignored, and no imei is stored.
        try {
            SPUtil.put("imei", ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        } catch (SecurityException | UnsupportedOperationException e) {
            // 设备不给 imei
        }
    }

    private void readPhoneState() {
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Flags are stored as the strings true or false; a SIM in any state but READY, including
        // no SIM at all, counts as no card.
        AppConfig.IS_NOT_CARD = String.valueOf(telephony.getSimState() != TelephonyManager.SIM_STATE_READY);
        // A missing setting defaults to 0, so developer mode then reads false.
        AppConfig.IS_DEVELOPER = String.valueOf(Settings.Global.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0);
        boolean root = false;
        // Root counts as present when an su file exists in any of these four folders; the |= keeps
        // one hit true through the later iterations.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
            root |= new File(dir + "su").exists();
        }
        AppConfig.IS_ROOT = String.valueOf(root);
        AppConfig.IS_CHARGE = String.valueOf(((BatteryManager) getSystemService(Context.BATTERY_SERVICE)).isCharging());
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network IS_WIFI is false, and so is any non-Wi-Fi type such as mobile
        // data.
        AppConfig.IS_WIFI = String.valueOf(network != null && network.getType() == ConnectivityManager.TYPE_WIFI);
        boolean xposed;
        // The flag is true only if the system class loader can load the Xposed bridge class.
        try {
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            xposed = true;
        } catch (ClassNotFoundException e) {
            xposed = false;
        }
        AppConfig.IS_XP = String.valueOf(xposed);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionRequestBuilder matches the request code to the Call that is waiting for it.
        PermissionRequestBuilder.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
