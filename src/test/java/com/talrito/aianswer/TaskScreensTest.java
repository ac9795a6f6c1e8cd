/*
 * Drives the task list and task details activities against the local server. The list loads tasks
 * for a uid, and a task downloads its app through DownloadManager and asks two questions. Tests
 * push download progress and completion through ShadowDownloadManager's request, install apps with
 * installApp, and check server calls with requested(). A task that ends, paid or not, finishes
 * with result code 10001, which the list answers by loading again. Real 1.1 s sleeps sit where the
 * task needs play time to pass.
 */
package com.talrito.aianswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrito.aianswer.base.AppConfig;
import com.talrito.aianswer.control.ControlManager;
import com.talrito.aianswer.ui.activity.TaskActivity;
import com.talrito.aianswer.ui.activity.TaskInfoActivity;
import com.talrito.aianswer.ui.dialog.AnswerErrOneDialog;
import com.talrito.aianswer.ui.dialog.AnswerErrTwoDialog;
import com.talrito.aianswer.ui.dialog.AnswerSuccessOneDialog;
import com.talrito.aianswer.ui.dialog.AnswerSuccessTwoDialog;
import com.talrito.aianswer.ui.dialog.ExitTaskDialog;
import com.talrito.aianswer.ui.dialog.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The task list and task details screens, and HttpObserver's rules as they meet them. */
public class TaskScreensTest extends AppTest {
    /**
     * Launches the app first, then opens the details for taskId and waits until no loading dialog
     * is showing, that is until the task's reply has been handled.
     */
    private TaskInfoActivity openTask(int taskId) throws Exception {
        launch();
        TaskInfoActivity task = Robolectric.buildActivity(TaskInfoActivity.class,
                new Intent(app, TaskInfoActivity.class).putExtra("taskId", taskId)).setup().get();
        waitUntil("the task", () -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing()));
        return task;
    }

    private static TextView text(TaskInfoActivity task, int id) {
        return task.findViewById(id);
    }

    /**
     * Clicks the answer row at the given laid-out position.
     */
    private static void choose(TaskInfoActivity task, int position) {
        ((RecyclerView) task.findViewById(R.id.list)).getChildAt(position).performClick();
    }

    @Test
    public void taskListOpensATaskAndReloadsWhenItIsDone() throws Exception {
        launch();
        // An empty or null uid is refused; a real one starts the task list, which the test builds
        // from the recorded intent.
        assertFalse(ControlManager.OnShowActiveTixian(""));
        assertFalse(ControlManager.OnShowActiveTixian(null));
        assertTrue(ControlManager.OnShowActiveTixian("u9"));
        Intent open = shadowOf(app).getNextStartedActivity();
        TaskActivity list = Robolectric.buildActivity(TaskActivity.class, open).setup().get();
        RecyclerView tasks = list.findViewById(R.id.list);
        // The server lists two tasks for u9.
        waitUntil("the tasks", () -> tasks.getChildCount() == 2);
        assertTrue(requested("wall/task_list?uid=u9"));

        tasks.getChildAt(1).performClick();
        // The second row opens the details for a result, with its task id 2.
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(2, detail.getIntExtra("taskId", -1));
        // Reporting result 10001 for that request makes the list ask the server again, giving a
        // second task_list request.
        shadowOf(list).receiveResult(detail, 10001, null);
        waitUntil("the reload", () -> server.requests.stream().filter(r -> r.startsWith("wall/task_list")).count() == 2);
    }

    @Test
    public void taskDownloadsInstallsAndPaysOutAfterTwoRightAnswers() throws Exception {
        TaskInfoActivity task = openTask(1);
        assertEquals("开心消消乐", text(task, R.id.app_name).getText().toString());
        assertEquals("游戏里消除需要几个相同的图案连成一线？", text(task, R.id.info4_text3).getText().toString());

        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id for task 1 is kept in downloadIdMap under the task id.
        DownloadManager.Request request = shadowOf(downloads).getRequest(AppConfig.Constance.downloadIdMap.get(1));
        ShadowDownloadManager.ShadowRequest download = shadowOf(request);
        assertEquals(AppConfig.BASE_URL + "files/xiaoxiaole.apk", download.getUri().toString());
        // 400 of 1000 bytes is 40%, shown as "正在下载 40%".
        download.setTotalSize(1000);
        download.setBytesSoFar(400);
        waitUntil("the progress", () -> "正在下载 40%".equals(text(task, R.id.progressText).getText().toString()));

        choose(task, 1);
        // Answering before the app is installed is refused with a toast.
        assertEquals("应用安装后才能继续哦～", ShadowToast.getTextOfLatestToast());

        File apk = new File(download.getDestination().getPath());
        // The file is saved under Download/aianswer as the app name followed by the task id, here
        // 开心消消乐 and 1.
        assertTrue(apk.getPath().endsWith("/Download/aianswer/开心消消乐1.apk"));
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        // Marking the download successful starts the installer and turns the progress text into
        // "开始任务".
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitUntil("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        assertEquals("开始任务", text(task, R.id.progressText).getText().toString());
        installApp("com.example.xiaoxiaole");
        // A real 1.1 s wait before answering; answering at once instead gives the play-time toast
        // seen in answeringBeforeThePlayTimeAsksToGoOn.
        Thread.sleep(1100);

        choose(task, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnswerSuccessOneDialog);
        waitUntil("question two", () -> "过关后得到的是什么？".equals(text(task, R.id.info4_text3).getText().toString()));
        choose(task, 0);
        waitUntil("the payout", () -> ShadowDialog.getLatestDialog() instanceof AnswerSuccessTwoDialog);
        // Right answers are sent with is=-1 (wrong ones use is=1) and an empty uid, since none was
        // stored; after two right answers the task asks wall/draw for the payout.
        assertTrue(requested("wall/answer?uid=&task_id=1&is=-1&answer_id=11"));
        assertTrue(requested("wall/answer?uid=&task_id=1&is=-1&answer_id=12"));
        assertTrue(requested("wall/draw?uid=&task_id=1"));

        Dialog paid = ShadowDialog.getLatestDialog();
        assertEquals("继续赚钱", ((TextView) paid.findViewById(R.id.btn)).getText().toString());
        // The payout dialog's button finishes the task with 10001.
        paid.findViewById(R.id.btn).performClick();
        assertTrue(task.isFinishing());
        assertEquals(10001, shadowOf(task).getResultCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWrongAnswerEndsTheTask() throws Exception {
        installApp("com.example.xiaoxiaole");
        TaskInfoActivity task = openTask(1);
        Thread.sleep(1100);
        choose(task, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnswerErrOneDialog);
        assertTrue(requested("wall/answer?uid=&task_id=1&is=1&answer_id=11"));
        waitUntil("question two", () -> "过关后得到的是什么？".equals(text(task, R.id.info4_text3).getText().toString()));
        choose(task, 2);
        waitUntil("the end", () -> ShadowDialog.getLatestDialog() instanceof AnswerErrTwoDialog);
        // A second wrong answer ends the task without a draw request, and its button also finishes
        // with 10001.
        assertFalse(requested("wall/draw"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        assertTrue(task.isFinishing());
        assertEquals(10001, shadowOf(task).getResultCode());
    }

    @Test
    public void answeringBeforeThePlayTimeAsksToGoOn() throws Exception {
        installApp("com.example.saiche");
        TaskInfoActivity task = openTask(2);
        // Without the wait the answer is refused locally, and nothing reaches wall/answer.
        choose(task, 0);
        assertEquals("试玩时长不足，请继续体验", ShadowToast.getTextOfLatestToast());
        assertFalse(requested("wall/answer"));
    }

    @Test
    public void unknownTaskToastsTheServersMessageAndStopsLoading() throws Exception {
        // Task 99 is unknown to the server: its message is toasted and the loading dialog is
        // hidden.
        openTask(99);
        assertEquals("任务不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void missingTaskIdSaysSoAndLeavingAsksFirst() throws Exception {
        installApp("com.example.saiche");
        TaskInfoActivity task = openTask(2);
        // Opened with no taskId extra, the details screen toasts and finishes at once.
        assertTrue(Robolectric.buildActivity(TaskInfoActivity.class).setup().get().isFinishing());
        assertTrue(ShadowToast.showedToast("任务错误，请重试"));
        // finish() on a live task asks first with ExitTaskDialog instead of finishing; only the
        // dialog's exit button ends the task.
        task.finish();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ExitTaskDialog);
        assertFalse(task.isFinishing());
        ask.findViewById(R.id.exit_btn).performClick();
        assertTrue(task.isFinishing());
    }
}
