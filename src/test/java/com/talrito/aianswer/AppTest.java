/*
 * Base class for Robolectric tests. Before each test it starts a BackendServer on the port of
 * AppConfig.BASE_URL and clears FileProvider's cached roots, and it stops the server afterwards.
 * Helpers launch UnityPlayerActivity fully, run the main looper, poll conditions and advance the
 * clock. Others search the view tree for text, read the Android log and the Unity tag's messages,
 * register fake installed packages and check which requests the server received.
 */
package com.talrito.aianswer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import backend.BackendServer;
import com.talrito.aianswer.base.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in for each test and launches the app as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The port is taken from BASE_URL so the app's client and the server agree; with the
        // default URL it is 8777.
        server = new BackendServer(URI.create(AppConfig.BASE_URL).getPort());
        // FileProvider keeps the first test's external storage root; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection opens it; clearing it makes the next getUriForFile
        // rebuild the roots from this test's storage.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected UnityPlayerActivity launch() {
        // setup drives the activity through create, start, resume and visible, so onCreate's
        // dialogs and ad loads all run here.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as network replies arrive. */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // 250 rounds with a 20 ms sleep allow about five seconds before the test fails.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the splash ad end by itself. */
    protected static void splashOver() {
        // Moves the main looper's clock forward three seconds and runs whatever was posted for
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The shown view whose text is exactly the given one, or null. */
    protected static View withText(View view, String text) {
        // contentEquals accepts any CharSequence, so styled text matches too; the search is
        // depth-first and the first match in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static boolean logged(String text) {
        // Only an exact match on the message text counts, not a substring.
        return ShadowLog.getLogs().stream().anyMatch(item -> text.equals(item.msg));
    }

    /** What the game was sent, one "object.method(text)" per message. */
    protected static String unity() {
        StringBuilder sent = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.append(item.msg).append('\n');
        }
        return sent.toString();
    }

    protected void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with Robolectric's PackageManager, so checkAppInstalled then finds
        // it.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    protected boolean requested(String prefix) {
        // Matches by prefix, so any text after the prefix, such as parameters, is allowed.
        return server.requests.stream().anyMatch(r -> r.startsWith(prefix));
    }
}
