/*
 * Tests the FAQ screens against the test backend: the FAQ home, the government question list with
 * its online-service entry, and a single answer. The @Config qualifier h2000dp gives a tall screen
 * so the whole ten-row list can be laid out, and rows read or clicked by position. Started screens
 * are checked through ListSupport.nextStarted, and each one is then built from that intent so its
 * extras reach it.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.ListSupport.await;
import static com.sc.icbc.ui.activity.ListSupport.clickRow;
import static com.sc.icbc.ui.activity.ListSupport.nextStarted;
import static com.sc.icbc.ui.activity.ListSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qiyukf.unicorn.api.ServiceChatActivity;
import com.sc.icbc.R;
import com.sc.icbc.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Jobs E9-E11: the FAQ home, the government questions with online service, one answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FaqScreensTest {

    @Before
    public void setUp() {
        // The question list and answers come from this backend, so it must be up before any screen
        // is built.
        TestBackend.start();
    }

    @Test
    public void e9_faqHomeOpensGovernmentQuestions() {
        FAQActivity activity = Robolectric.setupActivity(FAQActivity.class);
        activity.findViewById(R.id.tvGovernmentQA).performClick();
        assertEquals(GovernmentIssuesActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void e10_questionsListAndTheAnswerOfTheTappedOne() {
        GovernmentIssuesActivity activity = Robolectric.setupActivity(GovernmentIssuesActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvQuestions);
        // The questions load asynchronously, so the test waits for all ten before reading rows.
        await(() -> list.getAdapter().getItemCount() == 10);
        // Collects the tvQuestion text of each row in list order.
        List<String> questions = rowTexts(list, R.id.tvQuestion);
        assertEquals("如何办理营业执照？", questions.get(0));

        // Row 1 is the second question, and its answer screen must show that question as its
        // title.
        clickRow(list, 1);
        Intent answer = nextStarted();
        assertEquals(FAQAnswerActivity.class.getName(), answer.getComponent().getClassName());
        // The answer screen gets the question and answer only from the intent, so it is built from
        // the intent the list started.
        FAQAnswerActivity answerScreen = Robolectric.buildActivity(FAQAnswerActivity.class, answer).setup().get();
        assertEquals("企业名称如何预先核准？", ((TextView) answerScreen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("请登录后在对应功能中按提示办理，或拨打咨询电话。",
                ((TextView) answerScreen.findViewById(R.id.tvAnswer)).getText().toString());
    }

    @Test
    public void e10_onlineServiceOpensTheChatWithItsGreeting() {
        GovernmentIssuesActivity activity = Robolectric.setupActivity(GovernmentIssuesActivity.class);
        TextView service = activity.findViewById(R.id.tvRightText);
        assertEquals("在线客服", service.getText().toString());
        service.performClick();
        Intent chat = nextStarted();
        assertEquals(ServiceChatActivity.class.getName(), chat.getComponent().getClassName());
        ServiceChatActivity chatScreen = Robolectric.buildActivity(ServiceChatActivity.class, chat).setup().get();
        // Gathers every visible text in the chat window, and the list is used as the failure
        // message to show what appeared.
        List<String> shown = ListSupport.texts(chatScreen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("智能客服"));
        assertTrue(shown.toString(), shown.contains("你好，请问有什么可以帮您"));
    }

    @Test
    public void e11_answerWithoutItemShowsNothing() {
        // Opened without an intent item, the answer screen leaves both fields empty instead of
        // failing.
        FAQAnswerActivity activity = Robolectric.setupActivity(FAQAnswerActivity.class);
        assertEquals("", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.tvAnswer)).getText().toString());
    }
}
