/*
 * Shows a transparent loading overlay that spins img_1 and cannot be closed by the user. Outside
 * touches, cancel and the back key are all blocked, so it ends only when code calls dismiss.
 */
package com.talrito.aianswer.ui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talrito.aianswer.R;

public class LoadingDialog extends BaseDialog {

    ImageView img_1;
    Animation rotateAnimation;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialogTransparent);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog__loading_layout;
    }

    @Override
    protected void initView() {
        img_1 = findViewById(R.id.img_1);
        // The animation is loaded in initView, which runs from onCreate. The linear interpolator
        // keeps the rotation speed even instead of easing in and out.
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_anim_voice);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void initData() {

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void show() {
        // super.show runs onCreate on first use, which loads the animation. The animation restarts
        // on every show, and the null check skips starting it when none was loaded.
        super.show();
        if (rotateAnimation != null) {
            img_1.startAnimation(rotateAnimation);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
