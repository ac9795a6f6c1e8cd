/*
 * Describes ten GET calls under two path groups, wall and boxver, for Retrofit to implement. Every
 * method sends its arguments as query parameters and ends with the same debug parameter. With
 * Retrofit's RxJava adapter, the request is made when the returned Observable is subscribed, not
 * when the method is called.
 */
package com.talrito.aianswer.base;

import com.talrito.aianswer.bean.BoxInfo;
import com.talrito.aianswer.bean.DownloadBean;
import com.talrito.aianswer.bean.TaskInfo;
import com.talrito.aianswer.bean.TaskListModel;
import com.talrito.aianswer.bean.UpdateApp;
import com.talrito.aianswer.bean.VideoAd;
import com.talrito.aianswer.bean.VideoTipsToast;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service whose endpoints all return an Observable of BaseResult around the payload type.
 * The first parameter is always the uid.
 */
public interface HttpApi {


    /**
     * videoAd and draw take the same three parameters and share the VideoAd payload type; only the
     * path differs.
     */
    @GET("wall/video")
    Observable<BaseResult<VideoAd>> videoAd(@Query("uid") String uid, @Query("task_id") String task_id, @Query("debug") String debug);

    @GET("wall/draw")
    Observable<BaseResult<VideoAd>> draw(@Query("uid") String uid, @Query("task_id") String task_id, @Query("debug") String debug);

    /**
     * Retrofit leaves a query parameter out of the URL when its argument is null, so is and
     * answer_id can be omitted by passing null.
     */
    @GET("wall/answer")
    Observable<BaseResult<VideoAd>> answer(@Query("uid") String uid, @Query("task_id") String task_id, @Query("is") String is, @Query("answer_id") String answer_id, @Query("debug") String debug);

    @GET("wall/fetch")
    Observable<BaseResult<VideoAd>> fetch(@Query("uid") String uid, @Query("debug") String debug);

    @GET("wall/task")
    Observable<BaseResult<TaskInfo>> getTaskInfo(@Query("uid") String uid, @Query("task_id") String task_id, @Query("debug") String debug);

    @GET("wall/task_list")
    Observable<BaseResult<TaskListModel>> getTaskList(@Query("uid") String uid, @Query("debug") String debug);

    @GET("boxver/open")
    Observable<BaseResult<VideoTipsToast>> getOpen(@Query("uid") String uid, @Query("debug") String debug);

    @GET("boxver/upgrade")
    Observable<BaseResult<DownloadBean>> getDownloadUrl(@Query("uid") String uid, @Query("debug") String debug);

    @GET("boxver/info")
    Observable<BaseResult<BoxInfo>> boxInfo(@Query("uid") String uid, @Query("debug") String debug);

    /**
     * type is the only parameter besides uid and debug, and the payload is read as UpdateApp.
     */
    @GET("boxver/click")
    Observable<BaseResult<UpdateApp>> clickVideo(@Query("uid") String uid, @Query("type") String type  , @Query("debug") String debug);
}
