/*
 * Asks whether to continue a task. continue_btn dismisses and passes an empty string to the Call,
 * while the back view only dismisses and reports nothing. initData is empty, so BaseDialog's
 * defaults stay and outside touches or the back key also close it without a callback.
 */
package com.talrito.aianswer.ui.dialog;

import android.content.Context;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.talrito.aianswer.R;

public class ContinueTaskDialog extends BaseDialog {

    private Button continue_btn;
    private BaseDialog.Call call;

    public ContinueTaskDialog(@NonNull Context context,BaseDialog.Call call) {
        super(context, R.style.dialogNoTransparent);
        this.call=call;
    }


    @Override
    protected void initView() {
        continue_btn = findViewById(R.id.continue_btn);
    }

    @Override
    protected void setListener() {
        continue_btn.setOnClickListener(v -> {
            dismiss();
            call.call("");
        });
        findViewById(R.id.back).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_contiune_task;
    }

    @Override
    protected void initData() {

    }
}
