/*
 * Confirms leaving a task and reports the choice through one Call: no_exit_btn passes "1" and
 * exit_btn passes "2". The back view, outside touches and the back key close it without a
 * callback, because BaseDialog's cancelable defaults are kept.
 */
package com.talrito.aianswer.ui.dialog;

import android.content.Context;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.talrito.aianswer.R;

/**
 * 退出提示
 */
public class ExitTaskDialog extends BaseDialog {

    private Button       exit_btn;
    private Button       no_exit_btn;
    private Call call;

    public ExitTaskDialog(@NonNull Context context, Call call) {
        super(context, R.style.dialogNoTransparent);
        this.call = call;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_exit_task;
    }



    @Override
    protected void initView() {
        exit_btn = findViewById(R.id.exit_btn);
        no_exit_btn = findViewById(R.id.no_exit_btn);
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void setListener() {
        // The caller tells the buttons apart only by these strings, so any change here must match
        // the Call implementation.
        no_exit_btn.setOnClickListener(v -> {
            dismiss();
            call.call("1");
        });

        exit_btn.setOnClickListener(v -> {
            dismiss();
            call.call("2");
        });

        findViewById(R.id.back).setOnClickListener(v -> {
            dismiss();
        });
    }
}
