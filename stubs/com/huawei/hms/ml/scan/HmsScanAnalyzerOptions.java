// Stand-in for Huawei Scan Kit's com.huawei.hms.ml.scan.HmsScanAnalyzerOptions (not served): which codes to read.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    /**
     * This is only recorded: unlike Scan Kit, startScan ignores these options and reads QR codes
     * alone.
     */
    public final int mode;

    private HmsScanAnalyzerOptions(int mode) {
        this.mode = mode;
    }

    public static class Creator {
        private int mode = HmsScanBase.ALL_SCAN_TYPE;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            mode = type;
            for (int t : moreTypes) mode |= t;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mode);
        }
    }
}
