/*
 * Robolectric checks of the registration QR code screen and the guide videos, each screen built
 * from the intent a user's tap would send. The QR screen picks enterprise or individual wording
 * from the keyFrom extra, and the video list passes the tapped title in FILE_NAME to the player,
 * which turns it into a bundled raw resource and starts playback.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.ListSupport.clickRow;
import static com.sc.icbc.ui.activity.ListSupport.nextStarted;
import static com.sc.icbc.ui.activity.ListSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.sc.icbc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

/** Jobs E7, E14, E15: the registration QR code page, the guide videos and one video playing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GuideScreensTest {

    @Test
    public void e7_qrCodeNamesTheRegistrationKind() {
        // keyFrom set to true gives the enterprise wording; the screen built below with no extra
        // gives the individual wording.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class).putExtra("keyFrom", true);
        QRCodeActivity enterprise = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        assertEquals("企业开办", ((TextView) enterprise.findViewById(R.id.tvCenterText)).getText().toString());
        assertEquals("办理成都市范围内企业开办业务", ((TextView) enterprise.findViewById(R.id.tvName)).getText().toString());

        QRCodeActivity individual = Robolectric.setupActivity(QRCodeActivity.class);
        assertEquals("办理成都市范围内个体办照业务", ((TextView) individual.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void e14_e15_tappedGuideVideoPlaysItsBundledFile() {
        VideoListActivity list = Robolectric.setupActivity(VideoListActivity.class);
        RecyclerView videos = list.findViewById(R.id.rvVideo);
        assertEquals(Arrays.asList("法人电子营业执照签名操作视频", "个体办照签名", "企业自然人签名", "行业表述的选择", "选择经营范围"),
                rowTexts(videos, R.id.tv_name));
        // Index 1 is the second title in the list, so the started intent must carry that name.
        clickRow(videos, 1);
        Intent intent = nextStarted();
        assertEquals("个体办照签名", intent.getStringExtra("FILE_NAME"));

        VideoGuideActivity guide = Robolectric.buildActivity(VideoGuideActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) guide.findViewById(R.id.videoView));
        assertEquals("android.resource://com.sc.icbc/" + R.raw.personal_sign, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
