/*
 * Pulses a view about its centre between normal size and the given scale, 600 ms each way, until
 * close clears the animation.
 */
package com.talrito.aianswer.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Keeps zooming the view to the scale and back until closed.
 */
public class ZoomAnimation {
    private final View view;

    public ZoomAnimation(float scale, View view) {
        this.view = view;
        // With scale 1.1, a view 100 pixels wide swings to 110 pixels and back, and the 0.5 pivots
        // keep its centre fixed.
        ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public void close() {
        view.clearAnimation();
    }
}
