package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Calls a number ("1") or puts it into the dialer (anything else). */
public final class PhoneCaller {
    private PhoneCaller() {
    }

    public static void call(Activity activity, String phone, String type) {
        String action = "1".equals(type) ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        activity.startActivity(new Intent(action, Uri.parse("tel:" + phone)));
    }
}
