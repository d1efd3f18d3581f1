/* Stand-in for the card-recognition engine's card names (kernal.idcard.camera.IdCardType). */
package kernal.idcard.camera;

import android.content.Context;

public final class IdCardType {

    private IdCardType() {
    }

    public static String getIdName(Context context, int mainId, int subId) {
        switch (mainId) {
            case 2:
                return "身份证";
            case 5:
                return "驾驶证";
            case 6:
                return "行驶证";
            case 13:
                return "护照";
            case 22:
                return "港澳通行证";
            default:
                return "证件";
        }
    }
}
