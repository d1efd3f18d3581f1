/*
 * Builds a loading Dialog. The Builder stores two cancel flags, both false by default, and
 * create() inflates custom_dialog_loading into a new dialog that applies them, so a dialog built
 * without the setters cannot be dismissed by back or an outside tap.
 */
package com.icbc.ifop.ocr.customDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.icbc.ifop.ocr.R;

public class CustomDialogLoading extends Dialog {

    public CustomDialogLoading(Context context) {
        super(context);
    }

    public static class Builder {

        public Context context;
        public boolean isCancelOutside = false;
        public boolean isCancelable = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置是否可以按对话框外取消
         */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        /**
         * 设置是否可以取消
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * Each call inflates a new view and returns a new dialog. The dialog is not shown; the
         * caller must call show().
         */
        public CustomDialogLoading create() {

            View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_loading, null);

            CustomDialogLoading dialog = new CustomDialogLoading(context);
            dialog.setContentView(view);
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);

            return dialog;

        }
    }
}
