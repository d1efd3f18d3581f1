// Stand-in for Huawei Scan Kit's com.huawei.hms.ml.scan.HmsScanBase (not served): code types and forms.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;

    public static final int PURE_TEXT_FORM = 1001;
    public static final int URL_FORM = 1006;
}
