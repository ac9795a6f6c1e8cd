/*
 * Gives each dialog in this package one setup path. onCreate sets the subclass layout, makes the
 * dialog cancelable by default and dims the background, then calls initView, initData and
 * setListener in that order. Because of that order, views found in initView already exist when the
 * other two hooks run. Call is the shared one-method callback that subclasses use to report a
 * button choice to whoever opened them.
 */
package com.talrito.aianswer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public abstract class BaseDialog extends Dialog {

    /**
     * When false, onKeyDown reports every key as unhandled without reaching Dialog. Only the
     * three-argument constructor can set it to false.
     */
    private boolean us_close=true;
    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId,boolean us_close) {
        super(context, themeResId);
        this.us_close=us_close;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());

        // These are set before the subclass hooks run, so an initData that calls
        // setCancelable(false) wins.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // A dimAmount of 0.8 darkens what lies behind the dialog to 80 percent; 0 would mean
            // no dimming and 1 fully black.
            params.dimAmount = 0.8f;
            dialogWindow.setAttributes(params);
        }
        initView();
        initData();
        setListener();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(!us_close){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    public interface Call{
        void call(Object s);
    }
}
