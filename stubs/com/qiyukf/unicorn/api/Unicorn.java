/*
 * Stand-in for the Qiyu customer-service SDK's entry point (com.qiyukf.unicorn.api.Unicorn), which
 * is not served, nor is its chat service. Written from the app's callers: initSdk() and
 * openServiceActivity(context, title, source). The chat is a plain window with the title and the
 * source's greeting, where the user's messages are added under it.
 */
package com.qiyukf.unicorn.api;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Unicorn {

    /**
     * The stand-in has no service to connect to, so there is nothing to set up.
     */
    public static void initSdk() {
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView messages = new TextView(context);
        messages.setText(source == null || source.custom == null ? "" : source.custom);
        EditText input = new EditText(context);
        content.addView(messages);
        content.addView(input);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title == null ? "" : title.trim())
                .setView(content)
                .setPositiveButton("发送", null)
                .setNegativeButton("关闭", null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            messages.append("\n我：" + text);
            input.setText("");
        }));
        dialog.show();
    }
}
