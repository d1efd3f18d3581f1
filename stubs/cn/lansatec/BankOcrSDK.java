/* Stand-in for the Lansatec bank-card OCR engine (cn.lansatec.BankOcrSDK): only its version texts. */
package cn.lansatec;

import android.content.Context;

public final class BankOcrSDK {

    private static final BankOcrSDK INSTANCE = new BankOcrSDK();

    public static BankOcrSDK getInstance(Context context) {
        return INSTANCE;
    }

    public String cwGetCardFrontVersion() {
        return "unavailable";
    }

    public String cwGetBankCardRecogVersion() {
        return "unavailable";
    }
}
