/*
 * Handles the not-enough-time prompt and reports the choice through one Call: continue_btn
 * dismisses and passes "1", and exit dismisses and passes "2". BaseDialog's cancelable defaults
 * stay, so outside touches and the back key close it without a callback.
 */
package com.talrito.aianswer.ui.dialog;

import android.content.Context;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.talrito.aianswer.R;

/**
 * 时间不足提示
 */
public class TimeNotTipsDialog extends BaseDialog {

    private Button       continue_btn;
    private Button exit;
    private Call call;

    public TimeNotTipsDialog(@NonNull Context context, Call call) {
        super(context, R.style.dialogNoTransparent);
        this.call = call;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_time_not_tips;
    }



    @Override
    protected void initView() {
        exit = findViewById(R.id.exit);
        continue_btn = findViewById(R.id.continue_btn);
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void setListener() {
        continue_btn.setOnClickListener(v -> {
            dismiss();
            call.call("1");
        });

        exit.setOnClickListener(v -> {
            dismiss();
            call.call("2");
        });


    }
}
