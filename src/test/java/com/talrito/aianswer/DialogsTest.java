/*
 * Opens each dialog on a plain Activity and checks its layout and what its buttons report. Answers
 * go through each dialog's callback into the shared answers list, so assertions compare the whole
 * list in click order. show() idles the main looper after showing, so work the dialog posts has
 * run before the checks.
 */
package com.talrito.aianswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talrito.aianswer.ui.dialog.AnswerErrOneDialog;
import com.talrito.aianswer.ui.dialog.AnswerErrTwoDialog;
import com.talrito.aianswer.ui.dialog.AnswerSuccessOneDialog;
import com.talrito.aianswer.ui.dialog.AnswerSuccessTwoDialog;
import com.talrito.aianswer.ui.dialog.ContinueTaskDialog;
import com.talrito.aianswer.ui.dialog.ExitTaskDialog;
import com.talrito.aianswer.ui.dialog.LoadingDialog;
import com.talrito.aianswer.ui.dialog.TimeNotTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Each dialog opens with its layout and its buttons answer as written. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * A fresh Activity for each test, since JUnit builds the class anew for every test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> answers = new ArrayList<>();

    private <T extends Dialog> T show(T dialog) {
        dialog.show();
        // Without this idle, work the dialog posts while showing would not have run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void loadingSpinsAndCannotBeLeft() {
        LoadingDialog loading = show(new LoadingDialog(activity));
        // An animation must be set on img_1, and onKeyDown returning false for Back is what the
        // test takes as the dialog not being left by it.
        assertNotNull(loading.findViewById(R.id.img_1).getAnimation());
        assertFalse(loading.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void choiceDialogsAnswerTheirButtons() {
        click(show(new TimeNotTipsDialog(activity, answers::add)), R.id.continue_btn);
        click(show(new TimeNotTipsDialog(activity, answers::add)), R.id.exit);
        click(show(new ExitTaskDialog(activity, answers::add)), R.id.no_exit_btn);
        click(show(new ExitTaskDialog(activity, answers::add)), R.id.exit_btn);
        click(show(new ContinueTaskDialog(activity, answers::add)), R.id.continue_btn);
        ExitTaskDialog backOnly = show(new ExitTaskDialog(activity, answers::add));
        click(backOnly, R.id.back);
        ContinueTaskDialog backToo = show(new ContinueTaskDialog(activity, answers::add));
        click(backToo, R.id.back);
        // Seven clicks give these five answers in order; the two back clicks are checked only for
        // closing their dialogs.
        assertEquals(List.of("1", "2", "1", "2", ""), answers);
        assertFalse(backOnly.isShowing() || backToo.isShowing());
    }

    @Test
    public void answerDialogs() {
        AnswerErrOneDialog wrong = show(new AnswerErrOneDialog(activity));
        AnswerSuccessOneDialog right = show(new AnswerSuccessOneDialog(activity));
        // idleFor moves the looper clock 2 s ahead, running the delayed closes of both one-button
        // result dialogs without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("both close after 2 s", wrong.isShowing() || right.isShowing());

        click(show(new AnswerErrTwoDialog(activity, answers::add)), R.id.btn);
        // The boolean picks the variant: true shows the given amount, and false shows a fixed tip
        // text; in both variants the button closes the dialog.
        AnswerSuccessTwoDialog watchVideos = show(new AnswerSuccessTwoDialog(activity, "0.50元", true, answers::add));
        assertEquals("0.50元", ((TextView) watchVideos.findViewById(R.id.money)).getText().toString());
        click(watchVideos, R.id.btn);
        assertFalse(watchVideos.isShowing());
        AnswerSuccessTwoDialog paid = show(new AnswerSuccessTwoDialog(activity, "0.50元", false, answers::add));
        assertEquals("奖励已自动发放到了余额，可随时提现", ((TextView) paid.findViewById(R.id.tips)).getText().toString());
        click(paid, R.id.btn);
        // Three clicks leave two "success" answers.
        assertEquals(List.of("success", "success"), answers);
        assertFalse(paid.isShowing());
    }
}
