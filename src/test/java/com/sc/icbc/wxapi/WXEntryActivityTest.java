/*
 * Checks WXEntryActivity, which launches the WeChat mini program and hands its reply back. The
 * companion start puts into the intent a mini-program path built from the given JSON; without
 * WeChat installed, the screen shows a toast and finishes. Replies are fed straight to onResp.
 * With a path extra, the reply's extMsg goes back to the caller as an OK result; without one, it
 * goes out as a local broadcast for the sign-in SDK. A failing errCode shows a toast and finishes
 * the screen.
 */
package com.sc.icbc.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import cn.com.torromex.sccaauthsdk.conf.SccaAuthConfig;

/** Job B11: the WeChat entry screen opening the mini program and handing its reply back. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Builds the mini program response that onResp receives, with only errCode and extMsg set.
     */
    private static WXLaunchMiniProgram.Resp reply(int errCode, String extMsg) {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = errCode;
        resp.extMsg = extMsg;
        return resp;
    }

    @Test
    public void b11_withoutWechatTheScreenSaysSoAndCloses() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The JSON is appended unchanged after parm= in the path, as the following assertion
        // shows.
        WXEntryActivity.Companion.startActivityForResult(caller, "{\"creditCode\":\"91510104MA6CK8RT3F\"}");
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals("pages/main-company/company/company?parm={\"creditCode\":\"91510104MA6CK8RT3F\"}",
                intent.getStringExtra("path"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void b11_miniProgramReplyGoesBackToTheCaller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("path", "pages/main-company/company/company?parm=null");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // errCode 0 with a path extra sets RESULT_OK and returns extMsg under the extraData key.
        entry.onResp(reply(0, "{\"verified\":true}"));
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        assertEquals("{\"verified\":true}", shadowOf(entry).getResultIntent().getStringExtra("extraData"));
    }

    @Test
    public void b11_replyWithoutPathGoesToTheSignInSdkAndFailuresAreShown() {
        Context app = RuntimeEnvironment.getApplication();
        AtomicInteger received = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.incrementAndGet();
            }
        }, new IntentFilter(SccaAuthConfig.MINI_PROGRAM_CALLBACK_ACTION));
        // Built with no intent, so there is no path extra and the success reply is broadcast
        // instead of set as a result.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(reply(0, "{\"verified\":true}"));
        // Running the main looper delivers the local broadcast before the receive count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.get());
        // errCode -2 with a null extMsg ends in the failure toast and finishes the screen.
        entry.onResp(reply(-2, null));
        assertEquals("微信营业执照验证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
