// Stand-in for Huawei Scan Kit's com.huawei.hms.hmsscankit.ScanUtil (not served): startScan opens ScanKitActivity,
// which reads QR codes only and answers the caller's request code with the decoded code under RESULT.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";
    public static final int SUCCESS = 0;

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(activity, ScanKitActivity.class);
        activity.startActivityForResult(intent, requestCode);
        return SUCCESS;
    }
}
