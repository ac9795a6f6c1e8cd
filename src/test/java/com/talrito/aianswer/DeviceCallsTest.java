/*
 * Drives the started app through ControlManager's static entry points and checks what reaches the
 * screen, the system services, the local server and the game. Each test calls launch() from
 * AppTest first, acts through ControlManager or the views, then reads results back through
 * Robolectric shadows, server.requests and unity(). WeChat is present only after installWeChat,
 * which plants a recording proxy in ControlManager's static wxapi field. forgetWeChat clears that
 * field after every test so the static value cannot leak into the next one. Several checks wait on
 * background work with waitUntil rather than a single idle.
 */
package com.talrito.aianswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talrito.aianswer.bean.BoxInfo;
import com.talrito.aianswer.control.ControlManager;
import com.talrito.aianswer.ui.dialog.ChouTiDialog;
import com.talrito.aianswer.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app box, notifications, device reports and WeChat, through the started app. */
public class DeviceCallsTest extends AppTest {
    /**
     * Holds the requests the app passed to the proxy's sendReq, in call order; the list is fresh
     * for each test because JUnit builds a new instance per test.
     */
    private final List<BaseReq> sentToWeChat = new ArrayList<>();

    @After
    public void forgetWeChat() throws Exception {
        setWxApi(null);
    }

    /**
     * The field is private and static, so it is made accessible and written with a null target
     * object; passing null, as forgetWeChat does, empties it.
     */
    private void setWxApi(IWXAPI api) throws Exception {
        Field field = ControlManager.class.getDeclaredField("wxapi");
        field.setAccessible(true);
        field.set(null, api);
    }

    /** WeChat installed: its API records what the app sends. */
    private void installWeChat() throws Exception {
        // The dynamic proxy answers every IWXAPI method with true, so any boolean query the app
        // makes on it succeeds; only sendReq calls are recorded, by their first argument.
        setWxApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) sentToWeChat.add((BaseReq) args[0]);
            return true;
        }));
    }

    /**
     * showDrawer opens the box asynchronously, so the helper waits until the newest dialog is a
     * ChouTiDialog and then returns that dialog.
     */
    private ChouTiDialog openAppBox() throws Exception {
        ControlManager.showDrawer();
        waitUntil("the app box", () -> ShadowDialog.getLatestDialog() instanceof ChouTiDialog);
        return (ChouTiDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * getChildAt counts laid-out rows of the box's RecyclerView, so position means the n-th
     * visible row, and that row must already be laid out.
     */
    private static View app(ChouTiDialog box, int position) {
        return ((RecyclerView) box.findViewById(R.id.list)).getChildAt(position);
    }

    /**
     * Native graphics make text layout measure real glyphs, so the ellipsis count checked below
     * means something.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appBoxDownloadsThenInstallsAndTellsTheGameOnClose() throws Exception {
        launch();
        // Storage permissions are granted up front so the first click goes straight to downloading
        // instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChouTiDialog box = openAppBox();
        assertTrue(withText(box.getWindow().getDecorView(), "成语接龙") != null);
        Layout name = ((TextView) withText(box.getWindow().getDecorView(), "天天斗地主")).getLayout();
        assertEquals("the whole name on its one line", 5, name.getLineEnd(0) - name.getEllipsisCount(0));

        app(box, 0).performClick();
        // The download runs in the background; the test waits until an activity start is queued,
        // which is the installer intent checked below.
        waitUntil("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded APK lands under external storage in baiwandati, named after the package.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "baiwandati/com.example.chengyu.apk").length() > 0);

        // Closing the box tells the game through the showDraweCallBack() message.
        box.findViewById(R.id.close).performClick();
        assertTrue(unity().contains("showDraweCallBack()"));
    }

    @Test
    public void appBoxOpensInstalledAppInstallsDownloadedOneAndWaitsForPermissions() throws Exception {
        UnityPlayerActivity activity = launch();
        ChouTiDialog box = openAppBox();
        // Without the storage permissions the click asks for them, and the test then refuses both.
        app(box, 1).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        // The first started activity is the system's permission screen; draining it lets the next
        // read see only what the app started after the refusal.
        shadowOf(app).getNextStartedActivity(); // the system's permission request
        assertNull("refused: nothing happens", shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(asked);
        // With a file already at the download path, the click starts the installer directly and
        // downloads nothing.
        File apk = new File(Environment.getExternalStorageDirectory(), "baiwandati/com.example.doudizhu.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        app(box, 1).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // Once the package is installed and has a launcher activity the package manager resolves,
        // the click opens that app even though the APK file is still there.
        installApp("com.example.doudizhu");
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.doudizhu";
        launcher.activityInfo.name = "Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.doudizhu"), launcher);
        app(box, 1).performClick();
        assertEquals("com.example.doudizhu", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void appBoxGivenItsAppsBeforeShowingListsThem() {
        launch();
        ChouTiDialog box = new ChouTiDialog(UnityPlayerActivity.mActivity);
        // Data given before the dialog is shown still fills its list after show and an idle.
        box.setData(new Gson().fromJson("{\"list\":[{\"title\":\"成语接龙\"}]}", BoxInfo.class));
        box.show();
        idle();
        assertTrue(withText(box.getWindow().getDecorView(), "成语接龙") != null);
    }

    @Test
    public void cashMessagePostsANotification() {
        launch();
        // The notification's text extra carries the message unchanged.
        ControlManager.cashMessage("提现成功 0.3元");
        idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("提现成功 0.3元", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void deviceInfoGoesToTheClipboard() {
        launch();
        // Stored imei and uid come out as |key=value| entries; the test expects imei first
        // followed by a newline, uid last, and a toast confirming the copy.
        SPUtil.put("imei", "86001");
        SPUtil.put("uid", "u7");
        ControlManager.getDeviceInfo();
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("|imei=86001|\n") && copied.endsWith("|uid=u7|"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportDeviceInfoStoresUidAndReportsUnlessAllIdsAreEmpty() throws Exception {
        launch();
        // reportDeviceInfo stores the uid, logs a profile line and sends monitor/Activate with the
        // uid as the last query parameter; the request goes out in the background, hence
        // waitUntil.
        ControlManager.reportDeviceInfo("u1", "NativeHelperCallBack");
        assertEquals("u1", SPUtil.getString("uid", ""));
        assertTrue(logged("profile u1 type WEIXIN"));
        waitUntil("the report", () -> server.requests.stream().anyMatch(r -> r.startsWith("monitor/Activate?") && r.endsWith("&uid=u1")));

        // With oaid, imei, mac and androidid all blank, no report for u2 is expected; the
        // half-second real sleep gives a background request time to reach the server before its
        // absence is asserted.
        for (String key : new String[]{"oaid", "imei", "mac", "androidid"}) SPUtil.put(key, "");
        ControlManager.reportDeviceInfo("u2", "NativeHelperCallBack");
        idle();
        Thread.sleep(500);
        assertFalse(server.requests.stream().anyMatch(r -> r.endsWith("uid=u2")));
    }

    @Test
    public void tixianInfoSendsTheDevicesFlags() {
        // Device state is set before launch: no SIM card, developer options on, charging, and an
        // active Wi-Fi connection.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIsCharging(true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        launch();
        ControlManager.GetTixianInfo();
        idle();
        String sent = unity();
        // The JSON starts 17 characters after the index of "OnTixianCallBack(", which is that
        // marker's length, and ends at the first ")\n" after it, the close of that one message.
        String json = sent.substring(sent.indexOf("OnTixianCallBack(") + 17, sent.indexOf(")\n", sent.indexOf("OnTixianCallBack(")));
        // Gson reads JSON strings into a Map as String values, so this equality holds only if the
        // flags are sent as quoted "true"/"false" strings.
        assertEquals(Map.of("isNotCard", "true", "isDeveloper", "true", "isRoot", "false", "isCharge", "true", "isWifi", "true", "isXp", "false"),
                new Gson().fromJson(json, Map.class));
    }

    @Test
    public void weChatLoginWithoutWeChatTellsTheGameAndWithItAsksForTheCode() throws Exception {
        launch();
        // Without the proxy the call returns false and the game is told WeChat is missing.
        assertFalse(ControlManager.getWeChatCode("login"));
        assertTrue(unity().contains("onNotWeChat(未安装微信)"));

        installWeChat();
        ControlManager.getWeChatCode("login");
        // With the proxy, the first recorded request is an auth request asking for the user-info
        // scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sentToWeChat.get(0)).scope);
    }

    @Test
    public void weChatEntryHandsTheAuthCodeToTheGame() {
        launch();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The extras mirror an intent sent back by the WeChat app: the response bundle, the
        // sender's package and SDK version, content naming this app's WeChat id, a value for the
        // checksum extra built from that same content, version and package, and the command type
        // of a SendAuth response.
        String content = "weixin://sendresp?appid=" + com.talrito.aianswer.base.AppConfig.WxAppId;
        Intent intent = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", resp.getType());
        // Creating the entry activity is enough: it passes the code to the game and finishes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        assertTrue(unity().contains("getWeChatCodeCallBack(wx-code-1)"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void shareToChatSendsTheWebPageWithItsThumbnail() throws Exception {
        launch();
        installWeChat();
        // The thumbnail URL points at the local server, so the image is fetched over the network
        // and the request arrives later, hence waitUntil.
        ControlManager.shareToChat("http://example.com/p", "标题", "描述", com.talrito.aianswer.base.AppConfig.BASE_URL + "files/icon.png");
        waitUntil("the share", () -> !sentToWeChat.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sentToWeChat.get(0);
        // A web page link goes to a single chat with its title, its description and non-empty
        // thumbnail bytes.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("http://example.com/p", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("标题", req.message.title);
        assertEquals("描述", req.message.description);
        assertTrue(req.message.thumbData.length > 0);
    }

    /**
     * Native graphics are needed so the PNG written below and the thumbnail decoded at the end
     * hold real pixels and headers.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareImageSendsToMomentsWithA100pxJpegThumbnail() throws Exception {
        launch();
        installWeChat();
        File image = new File(app.getCacheDir(), "share.png");
        // The source is 300×200, so a 100×100 thumbnail shows the app scales to a fixed square
        // rather than keeping the 3:2 shape.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ControlManager.shareToChatAtImg(image.getPath());
        waitUntil("the share", () -> !sentToWeChat.isEmpty());
        ControlManager.shareToChatAtImg(image.getPath());
        waitUntil("the second share", () -> sentToWeChat.size() == 2);
        SendMessageToWX.Req req = (SendMessageToWX.Req) sentToWeChat.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decoding bounds only reads the header, giving type and size without allocating pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length, size);
        assertEquals("image/jpeg", size.outMimeType);
        assertEquals(100, size.outWidth);
        assertEquals(100, size.outHeight);
    }
}
