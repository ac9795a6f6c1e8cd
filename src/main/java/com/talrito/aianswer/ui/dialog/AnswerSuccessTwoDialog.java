/*
 * Shows the all-correct reward screen from the amount text, a flag and a Call that the caller
 * passes in. initData puts the amount in money and, when the flag is false, replaces the button
 * and tip texts. Touch, cancel and back are all blocked, so the button is the only way out. With
 * the flag false the button dismisses and passes "success" to the Call; with the flag true it only
 * dismisses.
 */
package com.talrito.aianswer.ui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talrito.aianswer.R;

/**
 * 答对了全部
 */
public class AnswerSuccessTwoDialog extends BaseDialog {

    /**
     * When true, the layout's own button and tip texts stay, and call is never invoked.
     */
    private boolean isSeeVideo = false;
    private TextView tips;
    private String moneyText;
    private Call call;

    public AnswerSuccessTwoDialog(@NonNull Context context,String moneyText, boolean isSeeVideo, Call call) {
        super(context, R.style.dialogNoTransparent);
        this.isSeeVideo = isSeeVideo;
        this.moneyText = moneyText;
        this.call = call;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_answer_success_two;
    }

    private Button btn;
    private TextView money;

    @Override
    protected void initView() {
        money = findViewById(R.id.money);
        tips = findViewById(R.id.tips);
        btn = findViewById(R.id.btn);
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        money.setText(moneyText);
        // With the flag false, the button reads "continue earning" and the tip says the reward is
        // already in the balance and can be withdrawn at any time.
        if(!isSeeVideo){
            btn.setText("继续赚钱");
            tips.setText("奖励已自动发放到了余额，可随时提现");
        }
    }

    @Override
    protected void setListener() {
        btn.setOnClickListener(v -> {
            if(isSeeVideo){
                dismiss();
            }else{
                dismiss();
                call.call("success");
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
