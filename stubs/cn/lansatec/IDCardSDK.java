/* Stand-in for the Lansatec ID-card OCR engine (cn.lansatec.IDCardSDK): only its version text. */
package cn.lansatec;

import android.content.Context;

public final class IDCardSDK {

    private static final IDCardSDK INSTANCE = new IDCardSDK();

    public static IDCardSDK getInstance(Context context) {
        return INSTANCE;
    }

    public String cwGetVersion() {
        return "unavailable";
    }
}
