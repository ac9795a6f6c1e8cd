/*
 * Checks three helpers on their own, without starting the app: how HttpObserver hands a reply on
 * by its code and owner, how ShowJson rewrites OkHttp log lines, and how OkDown2 cleans up after a
 * failed download. The observer under test is an anonymous subclass that writes each callback into
 * calls, so one string records the callbacks in order.
 */
package com.talrito.aianswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import backend.BackendServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrito.aianswer.base.AppConfig;
import com.talrito.aianswer.base.BaseResult;
import com.talrito.aianswer.base.HttpObserver;
import com.talrito.aianswer.base.ShowJson;
import com.talrito.aianswer.downloads.OkDown2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;

/** HttpObserver's rules, ShowJson's logging and OkDown2's failed download. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final StringBuilder calls = new StringBuilder();

    /**
     * owner may be null, an Activity or a Dialog; a reply with data appends the data, an empty
     * reply appends "empty", and onOver appends "over".
     */
    private HttpObserver<String> observer(Object owner) {
        return new HttpObserver<String>(owner) {
            protected void onOver() { calls.append("over;"); }
            protected void onResult() { calls.append("empty;"); }
            protected void onResult(String data) { calls.append(data).append(';'); }
        };
    }

    private static BaseResult<String> reply(String json) {
        // The TypeToken keeps the generic type, so data is read as a String.
        return new Gson().fromJson(json, new TypeToken<BaseResult<String>>() {}.getType());
    }

    @Test
    public void httpObserverHandsOnByCode() {
        HttpObserver<String> observer = observer(null);
        observer.onNext(reply("{\"code\":200,\"data\":\"x\"}"));
        observer.onNext(reply("{\"code\":200}"));
        observer.onNext(reply("{\"code\":501,\"message\":\"quiet\"}"));
        // Code 200 with data calls onResult(data), 200 without data calls onResult(), and 501
        // calls nothing and shows no toast.
        assertEquals("x;empty;", calls.toString());
        assertEquals(0, ShadowToast.shownToastCount());
        // Code 403 calls onOver and toasts the server's message.
        observer.onNext(reply("{\"code\":403,\"message\":\"没有权限\"}"));
        assertEquals("x;empty;over;", calls.toString());
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpObserverDropsResultsForAFinishingActivityOrHiddenDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();
        // An owner that is a finishing Activity, or a Dialog that was never shown, drops the
        // reply.
        observer(activity).onNext(reply("{\"code\":200,\"data\":\"x\"}"));
        observer(new Dialog(activity)).onNext(reply("{\"code\":200,\"data\":\"y\"}"));
        assertEquals("", calls.toString());
    }

    @Test
    public void showJsonDecodesRequestLinesAndKeepsBadOnesAsTheyAre() {
        // The percent-escaped query is decoded before logging under tag OkHttp--; "100%" is no
        // valid escape, so that line is logged unchanged rather than failing.
        new ShowJson().log("--> GET /wall/task?title=%E4%BB%BB%E5%8A%A1");
        new ShowJson().log("progress 100%");
        assertEquals("--> GET /wall/task?title=任务", ShadowLog.getLogsForTag("OkHttp--").get(0).msg);
        assertEquals("progress 100%", ShadowLog.getLogsForTag("OkHttp--").get(1).msg);
    }

    @Test
    public void failedDownloadHidesProgressAndForgetsTheDownload() throws Exception {
        // The local server runs on BASE_URL's port so the second URL reaches it; the finally block
        // stops it even when an assertion fails.
        BackendServer server = new BackendServer(URI.create(AppConfig.BASE_URL).getPort());
        try {
            // Two ways to fail: port 1 on localhost, where nothing is expected to listen, and a
            // file the server lacks.
            for (String url : new String[]{"http://localhost:1/fail.apk", AppConfig.BASE_URL + "files/missing.png"}) {
                TextView text = new TextView(RuntimeEnvironment.getApplication());
                ProgressBar bar = new ProgressBar(RuntimeEnvironment.getApplication());
                OkDown2 down = new OkDown2();
                // The map entry is put first because its removal is the signal that the failure
                // was handled.
                AppConfig.Constance.downLoadMap.put("com.example.fail", down);
                down.setViews(text, bar);
                down.download(url, "baiwandati", "com.example.fail");
                AppTest.waitUntil("the failure", () -> !AppConfig.Constance.downLoadMap.containsKey("com.example.fail"));
                assertEquals(View.GONE, text.getVisibility());
                assertEquals(View.GONE, bar.getVisibility());
                // Neither failure may leave an APK file behind.
                assertFalse(url, new File(Environment.getExternalStorageDirectory(), "baiwandati/com.example.fail.apk").exists());
            }
        } finally {
            server.stop();
        }
    }
}
