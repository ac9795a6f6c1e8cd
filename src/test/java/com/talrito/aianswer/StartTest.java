/*
 * Starts the app and checks the start sequence. The splash dialog shows and then ends by itself,
 * ads are cached as the log reports, and the loading view stays until the game calls UnityStart.
 * print and collect write the text of each screen to standard output, walking the view tree depth
 * first.
 */
package com.talrito.aianswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrito.aianswer.control.ControlManager;
import com.talrito.aianswer.ui.dialog.StartAdDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start and the game view; also the README's start command, which prints what the screen holds. */
public class StartTest extends AppTest {

    @Test
    public void launchShowsSplashLoadsAdsAndUnityStartRemovesLoading() {
        UnityPlayerActivity activity = launch();
        StartAdDialog splash = (StartAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        print("splash", splash.getWindow().getDecorView());

        splashOver();
        assertFalse("the splash ends by itself", splash.isShowing());
        // Cache counts of 5 banners and 6 feed ads are read from the log.
        assertTrue(logged("当前Banner缓存数量:5"));
        assertTrue(logged("信息流家在成功，当前缓存数：6"));

        View loading = activity.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        print("game (loading)", activity.getWindow().getDecorView());
        ControlManager.UnityStart();
        idle();
        assertEquals(View.GONE, loading.getVisibility());
        print("game", activity.getWindow().getDecorView());
        System.out.println("game was sent:\n" + unity());
    }

    private static void print(String title, View root) {
        StringBuilder screen = new StringBuilder(title + " screen:");
        collect(root, screen);
        System.out.println(screen);
    }

    private static void collect(View view, StringBuilder screen) {
        // An invisible view and its whole subtree are skipped, so hidden text never reaches the
        // printout.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            screen.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
