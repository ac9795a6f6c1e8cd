/*
 * Shows the wrong-answer notice and closes it by itself: initData, run once from
 * BaseDialog.onCreate, posts an empty message to a main-looper Handler, and when that message
 * arrives handleMessage dismisses the dialog.
 */
package com.talrito.aianswer.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.talrito.aianswer.R;

/**
 * 答错提示
 */
public class AnswerErrOneDialog extends BaseDialog {


    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dismiss();
        }
    };

    public AnswerErrOneDialog(@NonNull Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_answer_err_one;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The delay is 2000 ms, so the notice is visible for about two seconds. Message code 0
        // carries no meaning, because handleMessage dismisses on any message.
        handler.sendEmptyMessageDelayed(0, 2000L);
    }

    @Override
    protected void setListener() {

    }
}
