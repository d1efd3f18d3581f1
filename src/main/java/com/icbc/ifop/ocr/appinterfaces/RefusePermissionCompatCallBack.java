/*
 * Callback contract for two permission-refusal outcomes, each given the activity and permission
 * string.
 */
package com.icbc.ifop.ocr.appinterfaces;

import android.app.Activity;

public interface RefusePermissionCompatCallBack {
    void handlePermissionNotPrompt(Activity context, String per);

    void handleRefuseCompatPermission(final Activity context, String per);
}
