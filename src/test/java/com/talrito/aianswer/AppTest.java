package com.talrito.aianswer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import backend.BackendServer;
import com.talrito.aianswer.base.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in for each test and launches the app as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(URI.create(AppConfig.BASE_URL).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected UnityPlayerActivity launch() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as network replies arrive. */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** What the game was sent, one "object.method(text)" per message. */
    protected static String unity() {
        StringBuilder sent = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.append(item.msg).append('\n');
        }
        return sent.toString();
    }

    protected boolean requested(String prefix) {
        return server.requests.stream().anyMatch(r -> r.startsWith(prefix));
    }
}
