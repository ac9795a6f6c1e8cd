/*
 * Hosts a splash ad inside ad_layout on a transparent dialog. initData builds a StartAdBuilder
 * with the activity, the container and three ad ids, then loads it, and the dialog dismisses
 * itself when the builder reports err or over. Back is swallowed, but outside touches still cancel
 * because BaseDialog's defaults are kept.
 */
package com.talrito.aianswer.ui.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.talrito.aianswer.R;
import com.talrito.aianswer.m.StartAdBuilder;

public class StartAdDialog extends BaseDialog {


    /**
     * This is kept as an Activity because StartAdBuilder's constructor takes one, not just a
     * Context.
     */
    private Activity activity;

    public StartAdDialog(@NonNull Activity activity) {
        super(activity, R.style.dialogTransparent);
        this.activity = activity;
    }



    @Override
    protected int getLayout() {
        return R.layout.dialog_start_ad;
    }

    private FrameLayout ad_layout;

    @Override
    protected void initView() {
        ad_layout = findViewById(R.id.ad_layout);
    }

    @Override
    protected void initData() {
        loadSplashAd();
    }

    private void loadSplashAd() {
        new StartAdBuilder(activity, ad_layout, "YOUR_SPLASH_AD_ID", "YOUR_AD_APP_ID", "YOUR_BACKUP_SPLASH_AD_ID", new StartAdBuilder.CallBack() {
            @Override
            public void err() {
                dismiss();
            }

            @Override
            public void over() {
                dismiss();
            }
        }).load();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
