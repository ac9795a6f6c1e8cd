// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The placeholder every stand-in ad shows: a coloured panel naming the ad, and a close button. */
public class PlaceholderAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static LinearLayout view(Context context, String label, int color, Runnable onClick, Runnable onClose) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setPadding(24, 24, 24, 24);
        text.setOnClickListener(v -> onClick.run());
        layout.addView(text);
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> onClose.run());
        layout.addView(close);
        return layout;
    }
}
