/*
 * Stand-in for the NetEase Qiyu customer-service SDK's com.qiyukf.unicorn.api.Unicorn, which Maven
 * Central does not serve. Written from the app's callers: the service behind it is a remote chat,
 * so this plain stand-in opens a local chat screen (ServiceChatActivity) with the given title and
 * the consult source's greeting.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class Unicorn {

    private Unicorn() {
    }

    /** Readies the SDK; with no remote service behind it there is nothing to set up. */
    public static void initSdk() {
    }

    /** Opens the chat screen titled title, which greets with source's greeting. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceChatActivity.class);
        intent.putExtra(ServiceChatActivity.EXTRA_TITLE, title);
        intent.putExtra(ServiceChatActivity.EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
