/*
 * Turns a stream of wrapped server results into callbacks: onResult with the payload, onResult
 * with no argument when the payload is null, and onOver when the stream ends. onSubscribe stores
 * the upstream Disposable once and then calls onStart. onNext checks the owning Activity or
 * Dialog, then the status code. Both onError and onComplete end in onOver. Because the observer is
 * itself a Disposable, callers can cancel the request through it.
 */
package com.talrito.aianswer.base;

import android.app.Activity;
import android.app.Dialog;

import com.talrito.aianswer.LogUtils;
import com.talrito.aianswer.control.Super;
import com.talrito.aianswer.ui.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class HttpObserver<T> implements Observer<BaseResult<T>>, Disposable {
    /**
     * Static, so switching it off silences the log and toast for every instance.
     */
    public static boolean isToastErr = true;
    final AtomicReference<Disposable> subscription = new AtomicReference<>();
    private Activity activity;
    private Dialog dialog;

    protected HttpObserver() {
    }

    /**
     * Any other object leaves both fields null, and onNext then skips the lifecycle check.
     */
    public HttpObserver(Object object) {
        if (object instanceof Activity) {
            activity = (Activity) object;
        } else if (object instanceof Dialog) {
            dialog = (Dialog) object;
        }
    }

    protected void onStart() {
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // A second Disposable is disposed and reported instead of stored, so onStart runs only for
        // the first.
        if (EndConsumerHelper.setOnce(this.subscription, d, getClass())) {
            onStart();
        }
    }

    @Override
    public void onNext(BaseResult<T> data) {
        if (activity != null) {
            // A result arriving while the screen is closing gets no onResult call; onOver still
            // follows from onComplete.
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        } else if (dialog != null) {
            if (!dialog.isShowing()) return;
        }

        // Code 501 is ignored silently, with no toast and no onResult, so onOver comes only from
        // the stream's completion.
        if (data.getCode() == 501) return;
        if (data.getCode() != 200) {
            if (isToastErr) {
                LogUtils.e(data.getMessage());
                ToastUtils.makeToast(Super.getContext(), data.getMessage());
            }
            // Any other non-200 code goes through onError, so onOver still runs, once: the
            // stream's completion that follows is not delivered.
            dispose();
            onError(new Throwable(""));
        } else {
            if (data.getData() == null) {
                onResult();
            } else {
                onResult(data.getData());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e.getLocalizedMessage() != null) {
            LogUtils.e(e.getLocalizedMessage());
        }
        if (e.getMessage() != null) {
            LogUtils.e(e.getMessage());
        }
        onOver();
    }

    @Override
    public void onComplete() {
        onOver();
    }

    @Override
    public final boolean isDisposed() {
        return subscription.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(subscription);
    }

    protected abstract void onOver();

    protected abstract void onResult();

    protected abstract void onResult(T data);

}
