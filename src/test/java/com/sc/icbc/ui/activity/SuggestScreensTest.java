/*
 * Covers the suggestion screens: writing a suggestion, listing the user's suggestions, a
 * suggestion's detail and thread, adding a follow-up, and sending feedback. Before each test a
 * user is logged in through LoginSupport and camera and storage permissions are granted. The tests
 * drive the screens by visible text with LoginSupport's click, laidOut, textOf and waitUntil.
 * Several tests go from one screen to the next by taking the intent a screen fired and building
 * the next activity from it. Photos are real small images written to the cache directory, so
 * loading them really decodes a file.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.LoginSupport.click;
import static com.sc.icbc.LoginSupport.laidOut;
import static com.sc.icbc.LoginSupport.textOf;
import static com.sc.icbc.LoginSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.sc.icbc.R;
import com.sc.icbc.data.bean.SuggestDetailBean;
import com.sc.icbc.LoginSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Jobs B4-B8: new suggestion, my suggestions, a suggestion's thread, follow-up, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SuggestScreensTest {
    /**
     * The application context, set before each test and used to build intents and grant
     * permissions.
     */
    private Application app;

    @Before
    public void login() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, so the photo steps can go on without waiting for a
        // permission answer.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LoginSupport.loginAs("zhangwei");
    }

    private SuggestActivity openSuggest() {
        // Opened with the refresh action extra, as the list screen's start path supplies it.
        Intent intent = new Intent(app, SuggestActivity.class).putExtra("action", "KEY_ACTION_REFRESH_SUGGESTS");
        return Robolectric.buildActivity(SuggestActivity.class, intent).setup().get();
    }

    /**
     * setText runs the field's text watchers, so counters and checks see the value as if it were
     * typed.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void b4_suggestionWithTagsTextEmailAndPhotoIsStoredAndListed() throws Exception {
        SuggestActivity suggest = openSuggest();
        View root = laidOut(suggest);
        // The two tags in the order they are tapped, joined by a comma; the detail screen is
        // expected to show this string followed by a line break.
        String tags = suggest.getString(R.string.inconvenient) + "," + suggest.getString(R.string.low_efficiency);
        click(root, suggest.getString(R.string.inconvenient));
        click(root, suggest.getString(R.string.low_efficiency));
        type(suggest, R.id.etContent, "希望延长网点周末营业时间");
        // The counter shows length/100: the content typed has 12 characters, so it reads 12/100.
        assertEquals("12/100", ((TextView) suggest.findViewById(R.id.tvNum)).getText().toString());
        type(suggest, R.id.etEmail, "zhangwei@example.com");

        // Before a photo is added, the default image holds a drawable.
        assertNotNull(((ImageView) suggest.findViewById(R.id.ivDefault)).getDrawable());
        // 拍照: the camera hands back the path of its photo in the app's cache
        Intent take = choosePhoto(suggest, "拍照");
        assertEquals(CustomerCameraActivity.class.getName(), take.getComponent().getClassName());
        // A real 40 by 30 JPEG is written so the screen can decode it; its path is returned under
        // the result extra.
        File photo = new File(suggest.getCacheDir(), "camera_1.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(suggest).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("result", photo.getPath()));
        // The delete icon becomes visible only after the photo has loaded, so it serves as the
        // sign that the photo was applied.
        waitUntil(() -> suggest.findViewById(R.id.ivDelete).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) suggest.findViewById(R.id.ivDelete)).getDrawable());

        // The view is laid out again because the added photo changed the views, then the commit
        // text is tapped.
        click(laidOut(suggest), suggest.getString(R.string.commit));
        // The screen finishes only after the submission succeeds; the success toast is checked
        // after that.
        waitUntil(suggest::isFinishing);
        assertEquals(suggest.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());

        // A new list screen must include the new suggestion, and tapping it fires the detail
        // intent used just below.
        SuggestListActivity list = Robolectric.setupActivity(SuggestListActivity.class);
        waitUntil(() -> textOf(laidOut(list)).contains("希望延长网点周末营业时间"));
        click(laidOut(list), "希望延长网点周末营业时间");
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        SuggestDetailActivity detail = Robolectric.buildActivity(SuggestDetailActivity.class, detailIntent).setup().get();
        waitUntil(() -> textOf(laidOut(detail)).contains("希望延长网点周末营业时间"));
        String shown = textOf(laidOut(detail));
        // A new suggestion is shown as being in progress, with its tags and its photo.
        assertTrue(shown, shown.contains("受理中"));
        assertTrue(shown, shown.contains(tags + "\n"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_photo).getVisibility());
    }

    /** Taps the photo box and the option of the photo dialog; the intent it starts for a result. */
    private static Intent choosePhoto(Activity screen, String option) {
        // Tapping the photo box opens a dialog; every shown dialog is checked, and the option is
        // tapped in the one still showing that contains the text.
        screen.findViewById(R.id.addImage).performClick();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && textOf(dialog.getWindow().getDecorView()).contains(option)) {
                click(dialog.getWindow().getDecorView(), option);
            }
        }
        // If the option started nothing, getNextStartedActivityForResult() returns null and
        // reading .intent throws.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    @Test
    public void b4_emptyContentIsRefusedWithItsMessage() throws Exception {
        // A tag and an email are given but no content, so only the content message can be the
        // reason for refusal.
        SuggestActivity suggest = openSuggest();
        click(laidOut(suggest), suggest.getString(R.string.poor_service));
        type(suggest, R.id.etEmail, "zhangwei@example.com");
        suggest.findViewById(R.id.tvCommit).performClick();
        assertEquals(suggest.getString(R.string.tip_input_complaint_type_content), ShadowToast.getTextOfLatestToast());
        assertFalse(suggest.isFinishing());
    }

    @Test
    public void b4_badEmailIsRefusedWithItsMessage() throws Exception {
        // With a tag and content present, a malformed email gives one message and an empty email
        // gives another; neither closes the screen.
        SuggestActivity suggest = openSuggest();
        click(laidOut(suggest), suggest.getString(R.string.poor_service));
        type(suggest, R.id.etContent, "服务态度需要改进");
        type(suggest, R.id.etEmail, "zhangwei.example.com");
        suggest.findViewById(R.id.tvCommit).performClick();
        assertEquals(suggest.getString(R.string.tip_input_right_email), ShadowToast.getTextOfLatestToast());
        type(suggest, R.id.etEmail, "");
        suggest.findViewById(R.id.tvCommit).performClick();
        assertEquals(suggest.getString(R.string.tip_input_email), ShadowToast.getTextOfLatestToast());
        assertFalse(suggest.isFinishing());
    }

    @Test
    public void b4_aSuggestionNeedsATag() throws Exception {
        SuggestActivity suggest = openSuggest();
        // Content alone is not enough: without a tag the tag message is shown.
        type(suggest, R.id.etContent, "服务态度需要改进");
        suggest.findViewById(R.id.tvCommit).performClick();
        assertEquals(suggest.getString(R.string.tip_input_complaint_type), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void b4_aPhotoThatCannotBeReadEndsTheLoading() throws Exception {
        SuggestActivity suggest = openSuggest();
        Intent take = choosePhoto(suggest, "拍照");
        // This file is never written, so loading it fails; the loading dialog must still close and
        // no photo is shown.
        File missing = new File(suggest.getCacheDir(), "camera_missing.jpg");
        shadowOf(suggest).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("result", missing.getPath()));
        waitUntil(() -> !suggest.getMLoadingDialog().isShowing());
        assertEquals(View.GONE, suggest.findViewById(R.id.ivDelete).getVisibility());
    }

    @Test
    public void b5_listShowsTheUsersSuggestionsNewestFirst() throws Exception {
        // The list is read as one text; comparing the index of the two texts checks that the newer
        // suggestion comes first.
        SuggestListActivity list = Robolectric.setupActivity(SuggestListActivity.class);
        waitUntil(() -> textOf(laidOut(list)).contains("融资产品介绍能否更详细？"));
        String shown = textOf(laidOut(list));
        assertTrue(shown, shown.indexOf("融资产品介绍能否更详细？") < shown.indexOf("网点预约后等待时间较长。"));
        // The title's trailing comma is dropped.
        assertTrue(shown, shown.contains("服务投诉\n"));
        // The right-hand title text opens a new suggestion form.
        list.findViewById(R.id.tvRightText).performClick();
        assertEquals(SuggestActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    private SuggestDetailActivity openDetail(String rowId) throws Exception {
        Intent intent = new Intent(app, SuggestDetailActivity.class).putExtra("rowId", rowId);
        SuggestDetailActivity detail = Robolectric.buildActivity(SuggestDetailActivity.class, intent).setup().get();
        // The feedback time is filled only from the detail reply, so non-empty text means the
        // detail has loaded.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.tvFeedBackTime)).length() > 0);
        return detail;
    }

    @Test
    public void b6_detailShowsStatusThreadAndAnswer() throws Exception {
        // This suggestion has been answered: status, result heading, answer and thread are all
        // shown, with the answer above the question, and the follow-up button is visible.
        SuggestDetailActivity detail = openDetail("SG0002");
        waitUntil(() -> textOf(laidOut(detail)).contains("已通知网点优化预约客户接待流程。"));
        String shown = textOf(laidOut(detail));
        assertTrue(shown, shown.contains("已受理"));
        assertTrue(shown, shown.contains("受理结果"));
        assertTrue(shown, shown.contains("问题已提交"));
        assertTrue(shown, shown.indexOf("已通知网点") < shown.indexOf("网点预约后等待时间较长。"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvAddSuggest).getVisibility());
    }

    @Test
    public void b6_noFollowUpBeforeAnAnswer() throws Exception {
        // This suggestion has no answer yet, so it shows as in progress and offers no follow-up.
        SuggestDetailActivity detail = openDetail("SG0003");
        waitUntil(() -> textOf(laidOut(detail)).contains("融资产品介绍能否更详细？"));
        assertTrue(textOf(laidOut(detail)).contains("受理中"));
        assertEquals(View.GONE, detail.findViewById(R.id.tvAddSuggest).getVisibility());
    }

    @Test
    public void b6_aDetailWithoutAThreadStillShowsTheAnswerAndTheSuggestion() throws Exception {
        SuggestDetailActivity detail = openDetail("SG0002");
        // Feeds the screen a detail that has a status, content and answer but no thread, and
        // checks that both texts still appear.
        detail.showSuggestDetail(new Gson().fromJson(
                "{\"acceState\":\"2\",\"content\":\"网点排队太久\",\"answer\":\"已增开窗口\"}", SuggestDetailBean.class));
        String shown = textOf(laidOut(detail));
        assertTrue(shown, shown.contains("已增开窗口"));
        assertTrue(shown, shown.contains("网点排队太久"));
    }

    @Test
    public void b7_followUpAppearsInTheThread() throws Exception {
        // The follow-up button shows once the answered detail has loaded; tapping it fires the
        // intent for the follow-up dialog activity.
        SuggestDetailActivity detail = openDetail("SG0001");
        waitUntil(() -> detail.findViewById(R.id.tvAddSuggest).getVisibility() == View.VISIBLE);
        click(laidOut(detail), detail.getString(R.string.text_suggest_add));
        Intent followUp = shadowOf(detail).getNextStartedActivity();
        SuggestDialogActivity dialog = Robolectric.buildActivity(SuggestDialogActivity.class, followUp).setup().get();
        // Committing with no content is refused with the same message as the new-suggestion form.
        click(laidOut(dialog), dialog.getString(R.string.commit));
        assertEquals(dialog.getString(R.string.tip_input_complaint_type_content), ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.etContent, "提醒能否提前一个月");
        // The gallery option must start ACTION_PICK; the picked image is returned as a file URI in
        // the result data.
        Intent pick = choosePhoto(dialog, "从相册中选择");
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(dialog.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(dialog).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> dialog.findViewById(R.id.ivDelete).getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.tvCommit).performClick();
        waitUntil(dialog::isFinishing);
        // After the dialog finishes, the detail screen must show the follow-up, labelled as a
        // follow-up question and placed above the original question.
        waitUntil(() -> textOf(laidOut(detail)).contains("提醒能否提前一个月"));
        String shown = textOf(laidOut(detail));
        assertTrue(shown, shown.contains("追加提问"));
        assertTrue(shown, shown.indexOf("提醒能否提前一个月") < shown.indexOf("希望增加营业执照到期提醒。"));
    }

    @Test
    public void b8_feedbackIsSubmittedAndTheScreenCloses() throws Exception {
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        // A malformed email is refused first; with a valid one the screen submits, closes, and the
        // new text appears in the suggestion list.
        click(laidOut(feedback), feedback.getString(R.string.poor_attitude));
        type(feedback, R.id.etContent, "柜台服务态度冷淡");
        type(feedback, R.id.etEmail, "bad-email");
        feedback.findViewById(R.id.tvCommit).performClick();
        assertEquals(feedback.getString(R.string.tip_input_right_email), ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.etEmail, "zhangwei@example.com");
        click(laidOut(feedback), feedback.getString(R.string.commit));
        waitUntil(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        SuggestListActivity list = Robolectric.setupActivity(SuggestListActivity.class);
        waitUntil(() -> textOf(laidOut(list)).contains("柜台服务态度冷淡"));
    }
}
