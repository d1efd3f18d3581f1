/*
 * Part of the stand-in for the NetEase Qiyu customer-service SDK (com.qiyukf.unicorn): the chat
 * screen Unicorn.openServiceActivity opens. A plain screen: the title, the greeting of the consult
 * source as the first message, and an input whose sent messages are added below it. No remote
 * agent is behind it, so nothing answers.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ServiceChatActivity extends Activity {

    public static final String EXTRA_TITLE = "unicorn_title";
    public static final String EXTRA_SOURCE = "unicorn_source";

    private LinearLayout messageList;
    private TextView titleView;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        root.addView(titleView);
        ScrollView scroll = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleView.setText(title == null ? "" : title.trim());
        setTitle(titleView.getText());
        ConsultSource source = (ConsultSource) getIntent().getSerializableExtra(EXTRA_SOURCE);
        if (source != null && !TextUtils.isEmpty(source.greeting)) {
            addMessage(source.greeting);
        }
    }

    /** Adds the typed text as a message and clears the input; empty text is not sent. */
    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        addMessage(text);
        input.setText("");
    }

    private void addMessage(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        messageList.addView(view);
    }
}
