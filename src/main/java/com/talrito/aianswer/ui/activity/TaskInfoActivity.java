/*
 * An activity that walks the user through one task: it fetches the task by the id passed in the
 * intent, shows its app icon, title, award, video count and current question, and drives a
 * download, install and launch of the task's app. Download ids live in the shared static
 * AppConfig.Constance.downloadIdMap, keyed by task id, so a download started earlier can be picked
 * up again. A polling thread reads download progress and posts it to a main-looper Handler, which
 * updates the progress button and starts the install. A second thread counts play time, and
 * answers are accepted only after it passes the task's required minutes. Every answer,
 * pull-to-refresh or button tap refetches the task, and the fetch result decides the next step:
 * claim the reward, show a result dialog, or continue through checkTask, checkIsDownloadOver,
 * checkRunningDownloadTask and checkDownloadProgress.
 */
package com.talrito.aianswer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.aianswer.R;
import com.talrito.aianswer.base.AppConfig;
import com.talrito.aianswer.base.Http;
import com.talrito.aianswer.base.HttpResult;
import com.talrito.aianswer.bean.TaskInfo;
import com.talrito.aianswer.bean.VideoAd;
import com.talrito.aianswer.downloads.DownLoads;
import com.talrito.aianswer.downloads.FileUtils;
import com.talrito.aianswer.ui.ToastUtils;
import com.talrito.aianswer.ui.dialog.AnswerErrOneDialog;
import com.talrito.aianswer.ui.dialog.AnswerErrTwoDialog;
import com.talrito.aianswer.ui.dialog.AnswerSuccessOneDialog;
import com.talrito.aianswer.ui.dialog.AnswerSuccessTwoDialog;
import com.talrito.aianswer.ui.dialog.BaseDialog;
import com.talrito.aianswer.ui.dialog.ExitTaskDialog;
import com.talrito.aianswer.ui.dialog.LoadingDialog;
import com.unity3d.player.UnityPlayer;

/**
 * State is held per instance, so a recreated activity starts its play-time count, install flag and
 * dialog flags again from zero. Download ids survive in the shared map.
 */
public class TaskInfoActivity extends FragmentActivity {

    private RelativeLayout video_layout;
    private ProgressBar progressView;
    private TextView progressText;
    private RecyclerView list;
    private TextView text, money;
    private TextView info2_text3,info3_text1,info4_text1,info4_text2,info4_text3;
    private ImageView back_btn;
    private SwipeRefreshLayout refresh_layout;
    private LoadingDialog loadingDialog;
    private TaskInfo taskInfo;
    private ImageView icon;
    private Adapter adapter;
    private TextView appName;
    /**
     * Read from the "taskId" extra. It is -1 when the extra is absent, and onStart then closes the
     * screen.
     */
    private int taskId;
    /**
     * Message codes for the handler: progress update, download finished, and the delayed install
     * started from a list click.
     */
    private final int case_downloading = 0;
    private final int case_download_over = 1;
    private final int case_install_app = 2;
    /**
     * Also tells finish() whether to skip the exit dialog. The reward and error paths set it to
     * true just before finishing so the dialog is bypassed.
     */
    private boolean isDownloading = false;
    private DownLoads downLoads = new DownLoads();
    /**
     * Ensures the automatic install prompt from the download-finished path and checkIsDownloadOver
     * fires only once per activity instance.
     */
    private boolean isFirstInstall = false;
    /**
     * The flags and playTime below are volatile because the worker threads read or write them
     * while the main thread changes them.
     */
    private volatile boolean isRunPlayTimeThread = true;
    private volatile boolean isRunThread = true;
    /**
     * Elapsed play time in milliseconds, increased by 1000 each second once the play-time thread
     * starts.
     */
    private volatile long playTime = 0;
    private Thread downloadThread;
    private Thread playTimeThread;
    /**
     * Set once the "answers done, videos not finished" dialog has been shown. A later successful
     * claim then only shows a toast instead of a second dialog.
     */
    private boolean isShowVideoTipsDialog = false;
    /**
     * Set by tapping the progress button. The next fetch result then installs or launches the app,
     * and the flag is cleared only when that step runs.
     */
    private boolean isAutoStartApp = false;

    /**
     * Bound to the main looper, so the polling thread's messages update views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case case_downloading:
                    // The poller boxes the percent as an Integer into msg.obj.
                    int progress = (int) msg.obj;
                    progressText.setEnabled(false);
                    progressText.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setProgress(progress);
                    progressText.setBackgroundResource(0);
                    progressText.setText("正在下载 "+progress + "%");
                    isDownloading = true;
                    break;
                case case_download_over:
                    isDownloading = false;
                    // Ends the polling loop once the flag is seen on its next pass.
                    isRunThread = false;
                    progressText.setEnabled(true);
                    progressView.setVisibility(View.GONE);
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText("开始任务");
                    progressText.setBackgroundResource(R.mipmap.start_task_btn);
                    // Skipped if an install was already started or no task has been loaded yet.
                    if (!isFirstInstall && taskInfo != null){
                        DownLoads.installApk2(TaskInfoActivity.this,getAppPath(taskInfo));
                        isFirstInstall = true;
                        runPlayTimeThread();
                    }
                    break;
                case case_install_app:
                    // Posted 2500 ms after a list click while the app is not installed and no
                    // download is in progress. Each such click queues another install prompt.
                    DownLoads.installApk2(TaskInfoActivity.this,getAppPath(taskInfo));
                    runPlayTimeThread();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_task);
        initView();
    }

    private void initView(){
        // -1 is the sentinel that onStart checks for.
        taskId = getIntent().getIntExtra("taskId",-1);
        back_btn = findViewById(R.id.back_btn);
        refresh_layout = findViewById(R.id.refresh_layout);
        icon = findViewById(R.id.icon);
        text = findViewById(R.id.text);
        money = findViewById(R.id.money);
        appName = findViewById(R.id.app_name);
        info2_text3 = findViewById(R.id.info2_text3);
        info3_text1 = findViewById(R.id.info3_text1);
        info4_text1 = findViewById(R.id.info4_text1);
        info4_text2 = findViewById(R.id.info4_text2);
        info4_text3 = findViewById(R.id.info4_text3);
        list = findViewById(R.id.list);
        progressView = findViewById(R.id.progressView);
        progressText = findViewById(R.id.progressText);
        video_layout = findViewById(R.id.video_layout);

        // Colours and underline come from inline HTML spans rendered by Html.fromHtml.
        text.setText(Html.fromHtml("<u><span style=\"color : #FF5D00\";>完成答题</span></u><span style=\"color: #5B4134\";>下载应用最高可领20元红包</span>"));
        info4_text1.setText(Html.fromHtml("<span style=\"color : #5B4134\";>答题完成后可</span><span style=\"color: #FF5D00\";>领奖励</span>"));

        initData();
    }

    private void initData(){
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        // Each row shows one answer choice string. The row position is what gets compared with the
        // answer's correct index on click.
        adapter = new Adapter(R.layout.item_answer);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setFocusable(false);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        initListener();
    }

    private void initListener(){
        // A refresh only triggers a fetch when the loading dialog isn't already up. The fetch's
        // over() hides the dialog and stops the spinner.
        refresh_layout.setOnRefreshListener(() -> {
            if (loadingDialog != null && !loadingDialog.isShowing()){
                loadingDialog.show();
                resetTaskInfo();
            }
        });

        back_btn.setOnClickListener(view -> finish());

        // Instead of acting directly, the tap refetches the task so the launch or install decision
        // uses fresh state.
        progressText.setOnClickListener(view -> {
            isAutoStartApp = true;
            resetTaskInfo();
        });

        video_layout.setOnClickListener(view -> {
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // answer_num counts questions already answered. At 2 both questions are done and the
            // click is ignored.
            if (taskInfo.getTask_info().getAnswer_num() == 2){
                ToastUtils.makeToast(this,"已完成答题");
                return;
            }
            if (taskInfo != null){

                // build_id is used as the package name of the task app. Answering requires the app
                // to be installed.
                if (!DownLoads.checkAppInstalled(TaskInfoActivity.this,taskInfo.getTask_info().getBuild_id())){
                    ToastUtils.makeToast(this,"应用安装后才能继续哦～");
                    if (!isDownloading){
                        handler.sendEmptyMessageDelayed(case_install_app,2500);
                    }
                    return;
                }

                // play_time is in minutes. For example, play_time 3 gives 180000 ms, so answering
                // needs playTime of at least 181000, i.e. 181 one-second ticks.
                if (playTime > taskInfo.getTask_info().getPlay_time()*60*1000 && playTime != 0){
                    // With answer_num 0 the list shows question 0, and with 1 it shows question 1,
                    // matching resetTaskInfo. Only the first question pops a result dialog.
                    if (taskInfo.getTask_info().getAnswer_num() == 0){
                        // getSucc is compared with the clicked row position. A match sends choice
                        // "-1", anything else sends "1".
                        if (position == taskInfo.getAnswer().get(0).getSucc()){
                            answerHttp("-1", taskInfo.getAnswer().get(0).getId()+"");
                            new AnswerSuccessOneDialog(this).show();
                        }else {
                            answerHttp("1",taskInfo.getAnswer().get(0).getId()+"");
                            new AnswerErrOneDialog(this).show();
                        }
                    }else if (taskInfo.getTask_info().getAnswer_num() == 1){
                        if (position == taskInfo.getAnswer().get(1).getSucc()){
                            answerHttp("-1",taskInfo.getAnswer().get(1).getId()+"");
                        }else {
                            answerHttp("1",taskInfo.getAnswer().get(1).getId()+"");
                        }
                    }
                }else {
                    ToastUtils.makeToast(this,"试玩时长不足，请继续体验");
                }
            }
        });
    }

    /**
     * Sends the chosen result for one answer id. over() refetches the task whether or not the call
     * succeeded, so answer_num and the shown question come from the server.
     */
    private void answerHttp(String choice,String answerId){
        Http.getInstance().answer(taskId+"", choice,answerId, new HttpResult<VideoAd>() {
            @Override
            public void success(VideoAd obj) {

            }

            @Override
            public void over() {
                resetTaskInfo();
            }

            @Override
            public void success() {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A missing task id calls super.finish directly, skipping the overridden finish and its
        // exit dialog.
        if (taskId == -1){
            Toast.makeText(this,"任务错误，请重试",Toast.LENGTH_SHORT).show();
            super.finish();
            return;
        }
        // Refetches on every start, including returning from the installer or the task app. That
        // return is what moves the flow forward after an install.
        if (loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
            resetTaskInfo();
        }
    }

    /**
     * Only one play-time thread is ever created per activity. Later calls do nothing, so playTime
     * keeps counting from the first call, including while the task app is in front.
     */
    private void runPlayTimeThread(){
        if (playTimeThread == null){
            playTimeThread = new Thread(){
                @Override
                public void run() {
                    while (isRunPlayTimeThread){
                        try {
                            // An interrupt is only logged, and the loop keeps running until
                            // isRunPlayTimeThread is cleared.
                            Thread.sleep(1000);
                            playTime += 1000;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            playTimeThread.start();
        }
    }

    /**
     * Central refresh. Every path that needs new state calls it, and the success branch picks the
     * next step from answer_num, the per-answer flags and the video counts.
     */
    private void resetTaskInfo(){
        Http.getInstance().getTaskInfo(""+taskId, new HttpResult<TaskInfo>() {
            @Override
            public void success(TaskInfo obj) {
                taskInfo = obj;
                Glide.with(TaskInfoActivity.this).load(obj.getTask_info().getIcon()).into(icon);
                appName.setText(obj.getTask_info().getTitle());
                money.setText(obj.getTask_info().getAward());
                // answer_num 0 shows question 0. Any value of 1 or more, including 2, shows
                // question 1.
                if (obj.getTask_info().getAnswer_num() == 0){
                    adapter.setNewData(obj.getAnswer().get(0).getCheck());
                    info4_text3.setText(obj.getAnswer().get(0).getAnswer());
                }else if (obj.getTask_info().getAnswer_num() >= 1){
                    adapter.setNewData(obj.getAnswer().get(1).getCheck());
                    info4_text3.setText(obj.getAnswer().get(1).getAnswer());
                }
                // Shows answer_num over the number of answers, for example "第1/2题" after one
                // answer out of two.
                info4_text2.setText("第"+obj.getTask_info().getAnswer_num()+"/"+obj.getAnswer().size()+"题");
                info2_text3.setText(Html.fromHtml("<span style=\"color : #5B4134\";>2.需通过本页面下载安装并</span><span style=\"color: #FF5D00\";>试玩"+obj.getTask_info().getPlay_time()+"分钟以上</span>"));

                // Remaining videos are video_num minus already_video. For example, 5 required and
                // 3 watched shows 2 remaining and "(3/5)".
                info3_text1.setText(Html.fromHtml("<span style=\"color : #5B4134\";>1.看</span><span style=\"color: #FF5D00\";>"
                        +obj.getTask_info().getVideo_num()+"次</span></span><span style=\"color: #5B4134\";>" +
                        "视频，还差" + (obj.getTask_info().getVideo_num() - obj.getTask_info().getAlready_video())+"次</span></span>" +
                        "<span style=\"color: #FF5D00\";>("+obj.getTask_info().getAlready_video()+"/"+obj.getTask_info().getVideo_num()+")</span>"));

                // Both questions answered. The reward is claimed only if both answers have getIs
                // == 1 and all required videos are watched.
                if (obj.getTask_info().getAnswer_num() == 2){
                    if (obj.getAnswer().get(0).getIs() == 1 && obj.getAnswer().get(1).getIs() ==1){
                        if (obj.getTask_info().getVideo_num() == obj.getTask_info().getAlready_video()){
                            //领取
                            Http.getInstance().draw(taskId+"", new HttpResult<VideoAd>() {
                                @Override
                                public void success(VideoAd ad) {
                                    // Status 0 from draw finishes the screen with result code
                                    // 10001 after clearing this task's stored download id.
                                    if (ad.getStatus() == 0){
                                        if (isShowVideoTipsDialog){
                                            ToastUtils.makeToast(TaskInfoActivity.this,"任务成功！奖励已自动发放到余额");
                                            // Setting isDownloading makes the overridden finish
                                            // skip the exit dialog and stop the threads.
                                            isDownloading = true;
                                            AppConfig.Constance.downloadIdMap.remove(obj.getTask_info().getId());
                                            setResult(10001);
                                            finish();
                                        }else {
                                            new AnswerSuccessTwoDialog(TaskInfoActivity.this,obj.getTask_info().getAward(),false, obj1 -> {
                                                if (obj1.equals("success")){
                                                    isDownloading = true;
                                                    AppConfig.Constance.downloadIdMap.remove(obj.getTask_info().getId());
                                                    setResult(10001);
                                                    finish();
                                                }
                                            }).show();
                                        }
                                    }
                                }

                                @Override
                                public void over() {

                                }

                                @Override
                                public void success() {

                                }
                            });

                        }else {
                            // Shown only once per activity instance. The flag also switches the
                            // later claim path to a plain toast.
                            if (!isShowVideoTipsDialog){
                                //完成答题 未完成观看视频
                                new AnswerSuccessTwoDialog(TaskInfoActivity.this,obj.getTask_info().getAward(), true, obj1 -> {

                                }).show();
                                isShowVideoTipsDialog = true;
                            }
                        }
                    }else {
                        // At least one answer lacks getIs == 1. Closing the dialog clears the
                        // download id and finishes with the same result code.
                        new AnswerErrTwoDialog(TaskInfoActivity.this, obj1 -> {
                            isDownloading = true;
                            AppConfig.Constance.downloadIdMap.remove(obj.getTask_info().getId());
                            setResult(10001);
                            finish();
                        }).show();
                    }
                    // After both answers the button always returns to its start state, whatever
                    // the outcome.
                    progressView.setVisibility(View.GONE);
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText("开始任务");
                    progressText.setBackgroundResource(R.mipmap.start_task_btn);
                }else {
                    // Questions remain, so continue with the install or download check.
                    checkTask(obj);
                }
            }

            @Override
            public void over() {
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                if (refresh_layout != null){
                    refresh_layout.setRefreshing(false);
                }
            }

            @Override
            public void success() {

            }
        });
    }

    /**
     * If the app is missing, checks for a finished or running download. If it is installed, starts
     * the play timer and, after a button tap, launches it.
     */
    private void checkTask(TaskInfo obj){

        if (!DownLoads.checkAppInstalled(this,obj.getTask_info().getBuild_id())){
            //检查是否已经存在持久化文件 如果不存在则开始任务
            checkIsDownloadOver(obj);
        }else {
            runPlayTimeThread();
            progressView.setVisibility(View.GONE);
            progressText.setVisibility(View.VISIBLE);
            progressText.setText("开始任务");
            progressText.setBackgroundResource(R.mipmap.start_task_btn);
            // Launching happens only after a button tap. If starting the activity fails,
            // isAutoStartApp stays true, so the next fetch tries again.
            if (isAutoStartApp){
                try {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(taskInfo.getTask_info().getBuild_id());
                    startActivity(intent);
                    runPlayTimeThread();
                    isAutoStartApp = false;
                }catch (Exception e){
                    ToastUtils.makeToast(this,"打开App失败，请手动打开");
                }
            }
        }
    }

    /**
     * The apk at getAppPath is treated as the download output. Its presence alone does not prove
     * completion, so a tracked download id is checked first.
     */
    private void checkIsDownloadOver(TaskInfo obj){
        //判断文件已存在，本地存在下载文件说明已经下载完成，已经调取安装流程
        if (FileUtils.fileIsExists(getAppPath(obj))){
            //判断下载id是否存在
            Long id = AppConfig.Constance.downloadIdMap.get(obj.getTask_info().getId());
            // No tracked download: the file is assumed complete. After a button tap it installs
            // right away, and isFirstInstall then blocks the second install further down.
            if (id == null){
                if (isAutoStartApp){
                    //安装新版本
                    DownLoads.installApk2(TaskInfoActivity.this,getAppPath(obj));
                    isFirstInstall = true;
                    runPlayTimeThread();
                    isAutoStartApp = false;
                }
            }else {
                //判断下载完成程度
                int downloadPercent = downLoads.getDownloadPercent(id, UnityPlayer.currentActivity);
                //下载未完成 就继续查询下载进度
                if (downloadPercent != 100){
                    // Still downloading: polling takes over, and the handler finishes the install
                    // when it reaches 100.
                    checkDownloadProgress(obj);
                    return;
                }
            }
            // Reached when the download is untracked or at 100 percent. The install below runs at
            // most once per instance.
            progressView.setVisibility(View.GONE);
            progressText.setVisibility(View.VISIBLE);
            progressText.setText("开始任务");
            progressText.setBackgroundResource(R.mipmap.start_task_btn);
            if (!isFirstInstall){
                //安装新版本
                DownLoads.installApk2(TaskInfoActivity.this,getAppPath(obj));
                isFirstInstall = true;
                runPlayTimeThread();
            }
        }else {
            //下载未完成 重新开始
            checkRunningDownloadTask(obj);
        }
    }

    /**
     * Both branches start a fresh download named title plus id, the same stem getAppPath uses. An
     * older id for the task is replaced in the shared map.
     */
    private void checkRunningDownloadTask(TaskInfo obj) {
        //判断下载id是否存在，是否是第一次下载，如果是第一次，那就进行下载
        Long id = AppConfig.Constance.downloadIdMap.get(obj.getTask_info().getId());
        if (id == null){
            //开始下载，返回下载id
            long downloadId = downLoads.download(UnityPlayer.currentActivity,obj.getTask_info().getTitle()+obj.getTask_info().getId(),obj.getTask_info().getUrl());
            //保存到map中
            AppConfig.Constance.downloadIdMap.put(obj.getTask_info().getId(),downloadId);

            Toast.makeText(this,"任务开始下载..",Toast.LENGTH_SHORT).show();
        }else {
            //删除之前的下载id
            //移除上一次的下载任务id

            AppConfig.Constance.downloadIdMap.remove(obj.getTask_info().getId());
            //开始下载
            long downloadId = downLoads.download(UnityPlayer.currentActivity,obj.getTask_info().getTitle()+obj.getTask_info().getId(),obj.getTask_info().getUrl());
            //保存到map中
            AppConfig.Constance.downloadIdMap.put(obj.getTask_info().getId(),downloadId);

            Toast.makeText(this,"任务开始下载..",Toast.LENGTH_SHORT).show();
        }
        // Polling starts right away so the button shows progress.
        checkDownloadProgress(obj);
    }

    /**
     * Starts a poller only if none is alive. isRunThread is reset first because the finished
     * handler or an earlier exit may have cleared it.
     */
    private void checkDownloadProgress(TaskInfo obj) {
        if (downloadThread == null || !downloadThread.isAlive()){
            isRunThread = true;
            downloadThread = new Thread(){
                @Override
                public void run() {
                    while (isRunThread){
                        try {
                            // The id is looked up on every pass. If the reward or error path
                            // removes it, the loop ends.
                            Long id = AppConfig.Constance.downloadIdMap.get(obj.getTask_info().getId());
                            if (id != null){
                                int percent = downLoads.getDownloadPercent(id, UnityPlayer.currentActivity);
                                Message msg = new Message();
                                if (percent != 100){
                                    //更新进度条
                                    msg.what = case_downloading;
                                }else {
                                    //发送消息
                                    msg.what = case_download_over;
                                }
                                msg.obj = percent;
                                handler.sendMessage(msg);
                                // Polls every 300 ms while a download id exists.
                                Thread.sleep(300);
                            }else {
                                // No tracked id, so polling stops.
                                isRunThread = false;
                                break;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            downloadThread.start();
        }

    }

    /**
     * While no download is running, closing asks for confirmation, and only the result "2" stops
     * the threads and closes. Otherwise it stops both threads and closes right away.
     */
    @Override
    public void finish() {
        if (!isDownloading){
            new ExitTaskDialog(this, new BaseDialog.Call() {
                @Override
                public void call(Object obj) {
                    if (obj.equals("2")){
                        isRunThread = false;
                        isRunPlayTimeThread = false;
                        TaskInfoActivity.super.finish();
                    }
                }
            }).show();
        }else {
            isRunThread = false;
            isRunPlayTimeThread = false;
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the flags lets the worker loops end after their current sleep (1 s or 300 ms).
        super.onDestroy();
        isRunThread = false;
        isRunPlayTimeThread = false;
    }

    /**
     * For example, title "Foo" and id 12 give <external storage>/Download/<APP_NAME>/Foo12.apk.
     */
    private String getAppPath(TaskInfo obj){
        return getBasePath()+obj.getTask_info().getTitle()+obj.getTask_info().getId()+".apk";
    }

    private String getBasePath(){
        return Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + AppConfig.APP_NAME + "/";
    }

    /**
     * Binds each answer choice string to the row's text view.
     */
    class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, String s) {
            ((TextView)holder.getView(R.id.text)).setText(s);
        }
    }

}
