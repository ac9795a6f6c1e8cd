/*
 * Shows the wrong-answer screen that closes only through its button. Outside touches and cancel
 * are turned off and the back key is swallowed, so pressing btn is the way out: it dismisses the
 * dialog and then passes "success" to the caller's Call.
 */
package com.talrito.aianswer.ui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.talrito.aianswer.R;

/**
 * 答错了
 */
public class AnswerErrTwoDialog extends BaseDialog {


    private Call call;

    public AnswerErrTwoDialog(@NonNull Context context, Call call) {
        super(context, R.style.dialogNoTransparent);
        this.call = call;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_answer_err_two;
    }

    private Button btn;

    @Override
    protected void initView() {
        btn = findViewById(R.id.btn);
    }

    @Override
    protected void initData() {
        // These override the cancelable defaults that BaseDialog.onCreate sets just before it runs
        // initView and initData.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void setListener() {
        btn.setOnClickListener(v -> {
            dismiss();
            call.call("success");
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as unhandled and never reaches the superclass; all other keys still go
        // through BaseDialog.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
