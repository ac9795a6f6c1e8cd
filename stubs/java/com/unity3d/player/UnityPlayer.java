// Stand-in for the Unity engine (not served): a plain game view, and a log of what the game is sent.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setBackgroundColor(Color.rgb(30, 42, 90));
    }

    /** Unity would call the method of that GameObject with the text; the stand-in logs it. */
    public static void UnitySendMessage(String gameObject, String method, String text) {
        Log.i("Unity", gameObject + "." + method + "(" + text + ")");
    }
}
