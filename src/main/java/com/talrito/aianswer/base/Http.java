/*
 * Wraps the backend's REST calls in one lazily built Retrofit client. The client logs each request
 * and reply body through ShowJson and turns replies into BaseResult objects with Gson. Each call
 * method reads the stored uid from SPUtil, adds the DEBUG flag, and passes the resulting
 * Observable to request. request runs it on the IO scheduler and forwards the outcome on the main
 * thread to the caller's HttpResult as over, success() or success(data).
 */
package com.talrito.aianswer.base;

import com.talrito.aianswer.SPUtil;
import com.talrito.aianswer.bean.BoxInfo;
import com.talrito.aianswer.bean.TaskInfo;
import com.talrito.aianswer.bean.TaskListModel;
import com.talrito.aianswer.bean.UpdateApp;
import com.talrito.aianswer.bean.VideoAd;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend calls; each sends the stored uid and hands the result, on the main thread, to its
 * HttpResult (which may be null).
 */
public class Http {
    /**
     * Sent unchanged as the last argument of every API call.
     */
    private static final String DEBUG = "0";
    private static Http http;
    private final HttpApi api;

    private Http() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new ShowJson());
        // BODY level logs the headers and full bodies of each request and reply.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Retrofit rejects a base URL whose path lacks a trailing slash, which is why
        // AppConfig.BASE_URL must end in '/'.
        api = new Retrofit.Builder()
                .baseUrl(AppConfig.BASE_URL)
                .client(new OkHttpClient.Builder().addInterceptor(logging).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpApi.class);
    }

    public static Http getInstance() {
        if (http == null) {
            synchronized (Http.class) {
                // This second null check, inside the lock, stops a thread that waited on the lock
                // from building a second client.
                if (http == null) {
                    http = new Http();
                }
            }
        }
        return http;
    }

    private static String uid() {
        // An empty uid is sent when none has been stored yet.
        return SPUtil.getString("uid", "");
    }

    public void getTaskInfo(String taskId, HttpResult<TaskInfo> result) {
        request(api.getTaskInfo(uid(), taskId, DEBUG), result);
    }

    public void answer(String taskId, String is, String answerId, HttpResult<VideoAd> result) {
        request(api.answer(uid(), taskId, is, answerId, DEBUG), result);
    }

    public void draw(String taskId, HttpResult<VideoAd> result) {
        request(api.draw(uid(), taskId, DEBUG), result);
    }

    public void clickVideo(String type, HttpResult<UpdateApp> result) {
        request(api.clickVideo(uid(), type, DEBUG), result);
    }

    public void getTaskList(HttpResult<TaskListModel> result) {
        request(api.getTaskList(uid(), DEBUG), result);
    }

    public void boxInfo(HttpResult<BoxInfo> result) {
        request(api.boxInfo(uid(), DEBUG), result);
    }

    /**
     * result may be null: each callback checks it, so the request still runs when the caller wants
     * no answer.
     */
    private <T> void request(Observable<BaseResult<T>> observable, HttpResult<T> result) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<T>() {
                    @Override
                    protected void onOver() {
                        if (result != null) result.over();
                    }

                    @Override
                    protected void onResult() {
                        if (result != null) result.success();
                    }

                    @Override
                    protected void onResult(T data) {
                        if (result != null) result.success(data);
                    }
                });
    }
}
