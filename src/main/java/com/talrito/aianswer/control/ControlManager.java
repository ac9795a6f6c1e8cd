/*
 * Turns static method calls into work on the Android main thread: almost every public method packs
 * its arguments into a Message with a numeric what code and posts it to one main-looper handler,
 * which then shows ads, shares to WeChat, opens the task screen or reports device data. Results go
 * back to the Unity player through sendMessage. Static fields hold the shared state: video
 * throttle timestamps, the last banner state, a first-show flag and a lazily built WeChat API
 * object. Most methods return true as soon as the message is posted, so the boolean does not
 * report how the later work turned out.
 */
package com.talrito.aianswer.control;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.talrito.aianswer.Debug;
import com.talrito.aianswer.LogUtils;
import com.talrito.aianswer.NotificationUtil;
import com.talrito.aianswer.SPUtil;
import com.talrito.aianswer.UnityPlayerActivity;
import com.talrito.aianswer.base.AppConfig;
import com.talrito.aianswer.base.Http;
import com.talrito.aianswer.m.BannerAdBuilder;
import com.talrito.aianswer.m.InsertAdBuilder;
import com.talrito.aianswer.m.NativeAdBuilder;
import com.talrito.aianswer.m.VideoAdBuilder;
import com.talrito.aianswer.ui.ChouTiView;
import com.talrito.aianswer.ui.ToastUtils;
import com.talrito.aianswer.ui.activity.TaskActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TDGAProfile;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ControlManager {
    /**
     * The what code for the phone-state request, used by both GetTixianInfo and the handler
     * switch.
     */
    private static final int getPhoneInfo = 19;

    /**
     * Bound to the main looper, so every case below runs on the UI thread whichever thread posted
     * the message. The type of msg.obj depends on the code: String[] for 6, String for 7 and 11,
     * Integer for 14 and int[] for 12. Codes with no case reach default and do nothing.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // Of the callbacks below, only click and close do any work.
                    VideoAdBuilder.get().show(UnityPlayerActivity.mActivity, new VideoAdBuilder.CallBack() {

                        @Override
                        public void click(String sceneId) {
                            // A click on the video is reported to the server with the fixed
                            // argument "1".
                            Http.getInstance().clickVideo("1", null);
                        }

                        @Override
                        public void keep(String sceneId) {
                        }

                        @Override
                        public void over(String sceneId) {
                        }

                        @Override
                        public void close(String sceneId) {
                            // A null scene id sends nothing back. An empty id is replaced with the
                            // fixed id "123456", so Unity never receives an empty string.
                            if (sceneId != null) {
                                sceneId = sceneId.equals("") ? "123456" : sceneId;
                                ControlManager.sendMessage("showVideoCallBack", sceneId);
                            }

                        }
                    });
                    break;
                case 5:
                    InsertAdBuilder.get().show(UnityPlayerActivity.mActivity, new InsertAdBuilder.CallBack() {
                        @Override
                        public void show() {
                        }

                        @Override
                        public void close() {
                        }
                    });
                    break;
                case 6:
                    // The array layout is set by shareToChat: [0] page URL, [1] title, [2]
                    // description, [3] thumbnail image URL.
                    String[] contents = (String[]) msg.obj;
                    // submit() loads the image off the main thread. The share is sent only from
                    // onResourceReady, so if the image fails to load, nothing is shared and Unity
                    // is not told.
                    Glide.with(Super.getContext()).asBitmap().addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false leaves Glide's normal failure handling in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // The install check runs only after the image has loaded, so a missing
                            // WeChat is reported after the download rather than before it.
                            if (!getWxApi().isWXAppInstalled()) {
                                ControlManager.sendMessage("onNotWeChat", "未安装微信");
                                return false;
                            }
                            WXWebpageObject webpage = new WXWebpageObject();
                            //     分享链接
                            webpage.webpageUrl = contents[0];
                            //     设置标题、描述、缩略图属性
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = contents[1];
                            msg.description = contents[2];
                            msg.setThumbImage(resource);
                            //     构建请求
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // WXSceneSession sends the link to a single chat; case 7 posts to the
                            // timeline instead.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            req.message = msg;
                            // The current time in milliseconds gives each request a distinct
                            // transaction tag.
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            //     发出请求
                            getWxApi().sendReq(req);
                            return false;
                        }
                    }).load(contents[3]).submit();
                    break;
                case 7:
                    // Loads the image at the path or URL in msg.obj and shares the full bitmap as
                    // an image to the WeChat timeline.
                    Glide.with(Super.getContext()).asBitmap().addListener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (!getWxApi().isWXAppInstalled()) {
                                ControlManager.sendMessage("onNotWeChat", "未安装微信");
                                return false;
                            }
                            WXImageObject imgObj = new WXImageObject(resource);
                            //构建WXMediaMessage
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;
                            //缩略
                            Bitmap bp = Bitmap.createScaledBitmap(resource, 100, 100, true);
                            msg.thumbData = bmpToByteArray(bp, 32);
                            //构建SendMessageToWX 的Req
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            //发出请求
                            getWxApi().sendReq(req);
                            return false;
                        }
                    }).load((String) msg.obj).submit();
                    break;
                case 8:    //显示banner广告
                    // Codes 8 and 9 use the native ad builder inside the activity's frameLayout;
                    // codes 16 and 17 use the banner builder in the same layout.
                    NativeAdBuilder.get().showNativeAd(UnityPlayerActivity.frameLayout);
                    break;
                case 9:    //关闭banner广告
                    NativeAdBuilder.get().closeNativeAd(UnityPlayerActivity.frameLayout);
                    break;
                case 10:
                    break;
                case 11://上报设备信息
                    // The identifiers are read from stored preferences. When all four are empty,
                    // the handler returns without any request.
                    String oaid = SPUtil.getString("oaid", "");
                    String imei = SPUtil.getString("imei", "");
                    String mac = SPUtil.getString("mac", "");
                    String androidid = SPUtil.getString("androidid", "");
                    String uid = (String) msg.obj;
                    if (oaid.equals("") && imei.equals("") && mac.equals("") && androidid.equals("")) {
                        return;
                    }
                    // The request runs on a new thread because this handler is on the main thread,
                    // and Android throws NetworkOnMainThreadException for network calls there.
                    new Thread() {
                        public void run() {
                            HttpURLConnection connection = null;
                            try {
                                // The stored values and the uid are appended to the query string
                                // exactly as stored.
                                String url = AppConfig.BASE_URL + "monitor/Activate?mac=" + mac + "&oaid=" + oaid + "&imei=" + imei + "&androidid=" + androidid + "&uid=" + uid;
                                connection = (HttpURLConnection) new URL(url).openConnection();
                                // Only a 5-second connect timeout is set; the read has no timeout
                                // of its own.
                                connection.setConnectTimeout(5 * 1000);
                                connection.connect();
                                // The outcome is only logged; nothing is reported back to Unity.
                                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                    LogUtils.e("Get方式请求成功:" + url);
                                    LogUtils.e("Get方式请求成功:" + url);
                                } else {
                                    LogUtils.e("Get方式请求失败");
                                    LogUtils.e("Get方式请求失败");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // The disconnect sits in finally, so the connection is released
                                // after success, an error code or an IOException.
                                if (connection != null) connection.disconnect();
                            }
                        }
                    }.start();

                    break;
                case 12:
                    // Returns early unless exactly three values arrive, the count that
                    // showTenSecondsDialog packs.
                    int[] ints = (int[]) msg.obj;
                    if (ints == null || ints.length != 3) return;
                    break;
                case 13:
                    // A new ChouTiView is created on every request.
                    new ChouTiView().loader();
                    break;
                case 14:
                    // msg.obj is the Integer boxed by requestInitVideoAd and is unboxed here as
                    // the load count.
                    VideoAdBuilder.get().load(UnityPlayerActivity.mActivity, "YOUR_REWARD_AD_ID", (int) msg.obj);
                    break;
                case 15:
                    ToastUtils.videoAdToast(UnityPlayer.currentActivity, "点击视频下载试玩领金币");
                    break;
                case 16:
                    BannerAdBuilder.get().showBanner(UnityPlayerActivity.frameLayout);
                    break;
                case 17:
                    BannerAdBuilder.get().closeBanner(UnityPlayerActivity.frameLayout);
                    break;
                case 18:
                    // Opens TaskActivity from whichever activity the Unity player currently holds.
                    UnityPlayer.currentActivity.startActivity(new Intent(UnityPlayer.currentActivity, TaskActivity.class));
                    break;
                case getPhoneInfo:
                    // Each key maps to an AppConfig flag. Gson turns the map into one JSON object,
                    // which is returned to Unity through OnTixianCallBack.
                    Map map = new HashMap<String, String>();
                    map.put("isNotCard", AppConfig.IS_NOT_CARD);
                    map.put("isDeveloper", AppConfig.IS_DEVELOPER);
                    map.put("isRoot", AppConfig.IS_ROOT);
                    map.put("isCharge", AppConfig.IS_CHARGE);
                    map.put("isWifi", AppConfig.IS_WIFI);
                    map.put("isXp", AppConfig.IS_XP);
                    String json = new Gson().toJson(map);
                    //OnTixianCallBack
                    ControlManager.sendMessage("OnTixianCallBack", json);
                    Debug.show("获取手机当前状态：" + json);
                    break;
                case 99:
                    // Replies "success" to Unity's overTenSecondsDialog callback.
                    ControlManager.sendMessage("overTenSecondsDialog", "success");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The last banner state requested through showBanner; it starts hidden.
     */
    private static boolean isShowBanner = false;

    /**
     * 播放视频
     */
    private static long videoShowTime = 0L;

    /**
     * Throttled to one post per 5000 ms. With videoShowTime at 0 the first call always posts. If a
     * call was accepted at t=10000, a call at t=14000 (difference 4000) is dropped, while a call
     * at t=15001 posts. Dropped calls still return true.
     */
    public static boolean showRewardVideo() {
        if (System.currentTimeMillis() - videoShowTime > 5000L) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
            videoShowTime = System.currentTimeMillis();
        }
        return true;
    }


    /**
     * count is autoboxed to Integer in msg.obj, which the handler's code 14 unboxes.
     */
    public static boolean requestInitVideoAd(int count) {
        Message message = new Message();
        message.obj = count;
        message.what = 14;
        handler.sendMessage(message);
        return true;
    }


    public static boolean showNativeBanner(boolean isShow) {
        if (isShow) {
            // A zero delay makes this the same as an immediate post of code 16, or of code 17 when
            // hiding.
            handler.sendEmptyMessageDelayed(16, 0L);
        } else {
            handler.sendEmptyMessageDelayed(17, 0);
        }
        return true;
    }


    public static boolean cashMessage(String message) {
        // Posts through the activity's runOnUiThread instead of the handler, because the
        // notification needs the activity context.
        UnityPlayerActivity.mActivity.runOnUiThread(() -> NotificationUtil.getInstance(UnityPlayerActivity.mActivity).showNotification(message));
        return true;
    }


    public static boolean showBanner(boolean isShow) {
        // isShowBanner holds the last requested banner state. A repeat of the same state returns
        // false and sends nothing.
        if (isShow == isShowBanner) return false;
        // Updated before the banner is posted, so a later repeat is filtered out even if the
        // banner then fails to show.
        isShowBanner = isShow;
        // Passes ignoreRatio as true, so the aspect-ratio check never blocks this path.
        showBottomBanner(isShow, 0, 0, true);
        return true;
    }

    /**
     * True until the first show request passes the ratio check.
     */
    private static boolean isFirst = true;

    /**
     * Both sides are floats, so the ratio is not truncated. At 2340x1080 the ratio is about 2.17
     * and the banner is posted; at 1920x1080 it is about 1.78, so with ignoreRatio false the
     * method returns false and posts nothing. A first call that is rejected leaves isFirst true.
     * Hiding always posts code 9 and returns true.
     */
    public static boolean showBottomBanner(boolean isShow, int x, int y, boolean ignoreRatio) {
        float height = Super.getHeight();
        float width = Super.getWidth();
        Message message = new Message();
        message.obj = new int[]{x, y};
        if (isShow) {
            if (isFirst) {
                message.what = 8;
                //屏幕高宽比不足1.9时不显示
                if (!ignoreRatio && height / width < 1.9F) return false;
                handler.sendMessageDelayed(message, 0L);
                isFirst = false;
            } else {
                if (!ignoreRatio && height / width < 1.9F) return false;
                message.what = 8;
                handler.sendMessageDelayed(message, 0L);
            }
        } else {
            message.what = 9;
            handler.sendMessageDelayed(message, 0L);
        }
        return true;
    }

    private static long fillVideoShowTime = 0L;

    /**
     * Uses the same 5000 ms throttle as showRewardVideo, but with its own timestamp, and posts
     * code 4.
     */
    public static boolean showFullScreenVideo() {
        if (System.currentTimeMillis() - fillVideoShowTime > 5000L) {
            handler.sendEmptyMessageDelayed(4, 0L);
            fillVideoShowTime = System.currentTimeMillis();
        }
        return true;
    }


    public static boolean showTenSecondsDialog(int zt, int jyz, int djs) {
        Message message = new Message();
        message.what = 12;
        // The order zt, jyz, djs fixes the array length of three that the handler checks.
        message.obj = new int[]{zt, jyz, djs};
        handler.sendMessage(message);
        return true;
    }


    public static boolean showDrawer() {
        Message message = new Message();
        message.what = 13;
        handler.sendMessage(message);
        return true;
    }


    public static boolean showInsertVideo() {
        // The interstitial is shown one second after the call.
        handler.sendEmptyMessageDelayed(5, 1000L);
        return true;
    }

    public static boolean showInteractiveAD(String type, String adId) {
        Log.e("showInteractiveAD", type + "=====" + adId);
        // A null or empty type or ad id returns false before any message is posted.
        if (type == null || type.equals("") || adId == null || adId.equals(""))
            return false;
        Message message = new Message();
        message.what = 10;
        String[] strings = {type, adId};
        message.obj = strings;
        ControlManager.handler.sendMessage(message);
        return true;
    }


    public static boolean getWeChatCode(String scene) {
        // Every path returns false, so the return value does not show whether the request went
        // out.
        if (!getWxApi().isWXAppInstalled()) {
            sendMessage("onNotWeChat", "未安装微信");
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        // A SendAuth request with the snsapi_userinfo scope asks WeChat for an authorization code.
        req.scope = "snsapi_userinfo";
        req.state = "baiwandati";
        getWxApi().sendReq(req);
        return false;
    }

    public static boolean getDeviceInfo() {
        // Copies the stored identifiers to the clipboard as |key=value| lines; a missing value
        // becomes an empty string. The toast is shown even when no clipboard service is returned.
        ClipboardManager cmb = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", "|imei=" + SPUtil.getString("imei", "") + "|\n" + "|oaid=" + SPUtil.getString("oaid", "") + "|\n" + "|mac=" + SPUtil.getString("mac", "") + "|\n|uid=" + SPUtil.getString("uid", "") + "|");
        if (cmb != null) {
            cmb.setPrimaryClip(clip);
        }
        Toast.makeText(UnityPlayer.currentActivity, "复制成功", Toast.LENGTH_SHORT).show();
        return true;
    }

    public static boolean reportDeviceInfo(String info, String callbackobj) {
        // The uid is stored first, then set as the TalkingData profile with the WEIXIN type, and
        // then posted to code 11, which sends it in the activation request.
        SPUtil.put("uid",info);
        TDGAProfile.setProfile(info).setProfileType(TDGAProfile.ProfileType.WEIXIN);
        Message message = new Message();
        message.what = 11;
        message.obj = info;
        handler.sendMessage(message);
        return true;
    }


    public static boolean shareToChat(String url, String title, String description, String imgUrl) {
        Message message = new Message();
        message.what = 6;
        // This order must match the indices the handler's code 6 reads.
        String[] strings = {url, title, description, imgUrl};
        message.obj = strings;
        handler.sendMessage(message);
        return true;
    }

    public static boolean shareToChatAtImg(String mLocalImage) {
        Message message = new Message();
        message.what = 7;
        message.obj = mLocalImage;
        handler.sendMessage(message);
        return true;
    }

    public static boolean GetTixianInfo() {
        Message message = new Message();
        message.what = getPhoneInfo;
        // The reply arrives later, on the main thread, through OnTixianCallBack.
        handler.sendMessage(message);
        return true;
    }

    /**
     * 展示提现主界面
     *
     * @return
     */
    public static boolean OnShowActiveTixian(String inFo) {
        // A null or empty id returns false without storing it or opening the screen.
        if (inFo == null || inFo.equals("")) {
            return false;
        }
        SPUtil.put("uid",inFo);

        UnityPlayer.currentActivity.startActivity(new Intent(UnityPlayer.currentActivity, TaskActivity.class));
        return true;
    }

    public static boolean UnityStart() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // removeLoading runs on the UI thread because the call may come from another
                // thread.
                UnityPlayerActivity.mActivity.removeLoading();
            }
        });
        return true;
    }

    /**
     * unity发送
     */
    public static void sendMessage(String methodName, String str) {
        // Calls the method named methodName on the Unity object "NativeHelperCallBack", passing a
        // single string.
        UnityPlayer.UnitySendMessage("NativeHelperCallBack", methodName, str);
    }

    private static IWXAPI wxapi;

    /**
     * Created and registered with the app id on first use, bound to the activity current at that
     * moment; every later call returns the same instance.
     */
    public static IWXAPI getWxApi() {
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity, AppConfig.WxAppId, true);
            wxapi.registerApp(AppConfig.WxAppId);
        }
        return wxapi;
    }

    /**
     * Recompresses at falling JPEG quality until the bytes fit 32 * 1024 = 32768. The quality
     * drops by 10 per step from 100 down to 10, then by 1 per step: 100, 90, …, 10, 9, …, 1. When
     * it reaches 0 the loop stops and returns the last oversized result. When needRecycle is true,
     * the source bitmap is recycled after the loop.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int quality = 100;
        byte[] byteArray = bmpToByteArray(bmp, 100);
        Log.d(">>>", "zipBitmap: quality=100   size=" + byteArray.length);
        while (byteArray.length > 32 * 1024) {   //压缩后图片大于32kb时继续降低质量压缩
            if (quality > 10) {
                quality -= 10;
            } else {
                quality--;
            }
            if (quality <= 0) {
                Log.e(">>>", "zipBitmap: 失败，很无奈清晰度已经降为0，但压缩的图像依然不符合微信的要求，最后size=" + byteArray.length);
                break;
            }
            byteArray = bmpToByteArray(bmp, quality);
            Log.d(">>>", "zipBitmap: quality=" + quality + "   size=" + byteArray.length);
        }

        if (needRecycle) {
            bmp.recycle();
        }

        return byteArray;
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final int quality) {
        // Builds a square RGB_565 bitmap, with no alpha, whose side is the shorter edge of the
        // source. For example, a 100x60 source gives a 60x60 output.
        Bitmap output = Bitmap.createBitmap(bmp.getHeight() > bmp.getWidth() ?
                        bmp.getWidth() : bmp.getHeight(),
                bmp.getHeight() > bmp.getWidth() ?
                        bmp.getWidth() : bmp.getHeight(),
                Bitmap.Config.RGB_565);
        //截取左上角的正方形区域
        Canvas canvas = new Canvas(output);
        int side = bmp.getHeight() > bmp.getWidth() ? bmp.getWidth() : bmp.getHeight();
        // The source and destination rectangles are the same, so the top-left square is copied
        // without scaling.
        canvas.drawBitmap(bmp, new Rect(0, 0, side, side), new Rect(0, 0, side, side), null);
        ByteArrayOutputStream output_stream = new ByteArrayOutputStream();
        output.compress(Bitmap.CompressFormat.JPEG, quality, output_stream);
        // The temporary bitmap is recycled once its JPEG bytes are written; the caller's bitmap is
        // left untouched.
        output.recycle();
        byte[] result = output_stream.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so any exception here is ignored.
        try {
            output_stream.close();
        } catch (Exception e) {
        }
        return result;
    }
}
