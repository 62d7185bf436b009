/*
 * Robolectric tests of the subject pages. They cover bank downloads per subject, the practice and
 * exam slogans in the main list, the screen that each grid row and AI button opens, and the
 * rewarded video gate in front of locked rows. Tests start a local QuestionServer where they need
 * one, seed LitePal tables directly and read state through Launch's helpers. After each test, stop
 * resets the ATRewardVideoAd switches and shuts the server down.
 */
package com.dorremex.sukao.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.util.SPUtils;
import com.dorremex.sukao.JXSKApplication;
import com.dorremex.sukao.Launch;
import com.dorremex.sukao.R;
import com.dorremex.sukao.activity.*;
import com.dorremex.sukao.model.ExamRecordsData;
import com.dorremex.sukao.model.QuestionData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import questions.QuestionServer;

import static com.dorremex.sukao.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubjectFragmentTest {
    /**
     * Set only by tests that start a server, so stop knows whether there is one to close.
     */
    private HttpServer server;

    @After
    public void stop() {
        // These switches are static, so they are reset after every test.
        ATRewardVideoAd.failLoad = false;
        ATRewardVideoAd.closeEarly = false;
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Returns the slogan text of the row at position in the given page's main list, rv_list_1.
     */
    private static String slogan(MainActivity activity, int page, int position) {
        return text(item(page(activity, page), R.id.rv_list_1, position), R.id.tv_slogan);
    }

    @Test
    public void firstOpenDownloadsEachSubjectsBankOnce() throws Exception {
        server = QuestionServer.start();
        // Marks subject 4 as done, so the first start fetches only subject 1.
        SPUtils.setParam("isDownlaodData4", true);
        start();
        waitFor(() -> (boolean) SPUtils.getParam("isDownlaodData1", false));
        // Clears subject 4 for the second start, while subject 1 stays marked and must not be
        // fetched again.
        SPUtils.setParam("isDownlaodData4", false);
        MainActivity activity = start();
        waitFor(Launch::downloaded);
        settle();
        // One progress dialog a download, both closed: subject 1 was not requested again.
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // The server holds 3 questions of type_6 (subject 1) and 2 of type_5 (subject 4).
        assertEquals("0/3", slogan(activity, 0, 2));
        // Page 1 is the second tab, subject 4, with its 2 questions, none of them answered.
        assertEquals("0/2", slogan(activity, 1, 2));
    }

    @Test
    public void failedDownloadToastsAndNextOpenRetries() throws Exception {
        // Starts a server and stops it at once, so the first download fails.
        QuestionServer.start().stop(0);
        start();
        // The failure is shown as a toast and leaves the flag false.
        waitFor(() -> "获取题库失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse((boolean) SPUtils.getParam("isDownlaodData1", false));
        server = QuestionServer.start();
        // Saves fail after the first row: none is kept and the flag stays false.
        LitePal.where("1").find(QuestionData.class);
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("litepal.db", 0, null);
        // The trigger aborts any insert whose id is above 1, so the second question's save throws.
        db.execSQL("CREATE TRIGGER full AFTER INSERT ON QuestionData WHEN new.id > 1 BEGIN SELECT RAISE(ABORT, 'full'); END");
        start();
        // The progress dialog closing marks the end of the download attempt.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertFalse((boolean) SPUtils.getParam("isDownlaodData1", false));
        // With the trigger gone, the third start stores all three questions and sets the flag.
        db.execSQL("DROP TRIGGER full");
        start();
        waitFor(Launch::downloaded);
        settle();
        // controller now holds the third start's activity.
        assertEquals("0/3", slogan(controller.get(), 0, 2));
    }

    @Test
    public void practiceProgressCountsAnsweredOfTheSubject() {
        // Seeds five subject 1 questions: 正确 and 错误 count as answered, while null and 未答 do not,
        // giving 3 of 5.
        for (String result : new String[]{"正确", "错误", "正确", null, "未答"}) {
            QuestionData question = new QuestionData();
            question.setSubject(1);
            question.setResult(result);
            question.save();
        }
        // startDownloaded keeps downloads out, so the seeded rows are the only questions.
        MainActivity activity = startDownloaded();
        assertEquals("3/5", slogan(activity, 0, 2));
        // Subject 4 has no rows, which shows as 0/0.
        assertEquals("0/0", slogan(activity, 1, 2));
        // As after a rotation: each page is restored with its subject.
        controller.recreate();
        settle();
        assertEquals("3/5", slogan(controller.get(), 0, 2));
    }

    /**
     * Saves one exam record for a subject with a score string.
     */
    private static void saveExam(int subject, String score) {
        ExamRecordsData exam = new ExamRecordsData();
        exam.setType(subject);
        exam.setScore(score);
        exam.save();
    }

    @Test
    public void examPassRateOnEveryResume() {
        // 95 and 90 pass while 80 does not: 2 of 3 is 200/3, truncated to 66.
        saveExam(1, "95");
        saveExam(1, "80");
        saveExam(1, "90");
        MainActivity activity = startDownloaded();
        assertEquals("通过率66%", slogan(activity, 0, 3));
        // 无 is shown when a subject has no exam records.
        assertEquals("无", slogan(activity, 1, 3));
        saveExam(4, "100");
        // Pausing and resuming, with no recreation, must refresh the rate, so it is recomputed on
        // resume.
        controller.pause().resume();
        settle();
        // The single record of 100 passes, 1 of 1.
        assertEquals("通过率100%", slogan(activity, 1, 3));
    }

    /**
     * Clears isBack, taps, runs the looper and returns the intent that was started, or null if
     * none was.
     */
    private static Intent tap(MainActivity activity, View view) {
        JXSKApplication.getInstance().isBack = false;
        view.performClick();
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Checks the screen that the tap opened: its class, then extra names and values. */
    private static void assertOpens(MainActivity activity, View view, Object... screen) {
        Intent intent = tap(activity, view);
        assertEquals(((Class<?>) screen[0]).getName(), intent.getComponent().getClassName());
        // Extras follow the class as name-value pairs, so screen[1] and screen[2] form the first
        // pair.
        for (int i = 1; i < screen.length; i += 2) {
            assertEquals(screen[i + 1], intent.getExtras().get((String) screen[i]));
        }
        // Each opened screen must also have set isBack on the application.
        assertTrue(JXSKApplication.getInstance().isBack);
    }

    @Test
    public void gridsAndAiButtonsOpenTheirScreens() {
        // VIP lets every gated row open directly, without the video.
        SPUtils.setParam("isVip", true);
        MainActivity activity = startDownloaded();
        // Page 1 is the subject 4 tab.
        SubjectFragment page = page(activity, 1);
        // Expected screens for rv_list rows 0 to 8, in order.
        Object[][] special = {
                {AnswerTypeActivity.class, "type", 1, "question_type", "type_10"},
                {AnswerTypeActivity.class, "question_type", "type_2"},
                {AnswerTypeActivity.class, "question_type", "type_9"},
                {AnswerTypeActivity.class, "question_type", "type_8"},
                {AnswerTypeActivity.class, "question_type", "type_7"},
                {GestureActivity.class},
                {SignActivity.class, "type", 1},
                {SignActivity.class, "type", 3},
                {SignActivity.class, "type", 0}};
        for (int i = 0; i < special.length; i++) {
            assertOpens(activity, item(page, R.id.rv_list, i), special[i]);
        }
        // Expected screens for the main-list rows, where rows 1 and 3 both open StartExamActivity.
        Object[][] main = {
                {AnswerTypeActivity.class, "type", 1, "question_type", "type_1"},
                {StartExamActivity.class, "type", 4},
                {AnswerActivity.class, "type", 4},
                {StartExamActivity.class, "type", 4}};
        for (int i = 0; i < main.length; i++) {
            assertOpens(activity, item(page, R.id.rv_list_1, i), main[i]);
        }
        for (int id : new int[]{R.id.iv_ai_1, R.id.iv_ai_2}) {
            assertEquals(AIMainActivity.class.getName(), tap(activity, page.requireView().findViewById(id)).getComponent().getClassName());
        }
        // History skips the reward gate.
        SPUtils.setParam("isVip", false);
        // Row 9, the history row, opens at once even without VIP.
        assertOpens(activity, item(page, R.id.rv_list, 9), ExamHistoryActivity.class, "type", 4);
    }

    @Test
    public void rewardGateOpensOnlyAfterTheReward() {
        MainActivity activity = startDownloaded();
        // The first grid row of subject 1, which is behind the reward gate.
        View hardest = item(page(activity, 0), R.id.rv_list, 0);
        hardest.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // A progress dialog is shown while the ad loads.
        assertTrue(progress.isShowing());
        settle();
        // After settling, the ad has loaded and played to its end, so the dialog closes, a toast
        // explains the unlock and the type_10 screen opens.
        assertFalse(progress.isShowing());
        assertEquals("观看完视频即可解锁", ShadowToast.getTextOfLatestToast());
        assertEquals("type_10", shadowOf(activity).getNextStartedActivity().getStringExtra("question_type"));

        ATRewardVideoAd.closeEarly = true;
        // A video closed before its end leads to VipActivity instead.
        assertEquals(VipActivity.class.getName(), tap(activity, hardest).getComponent().getClassName());

        ATRewardVideoAd.failLoad = true;
        hardest.performClick();
        settle();
        // A failed load only closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Earlier intents were consumed, so null means this tap opened nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
