package com.icbc.ifop.ocr.utils;

import android.app.Activity;

import java.io.File;

import kernal.idcard.camera.SavePath;

/**
 * Pictures go to the app's external files (or files) directory under ifop_ocr/; with onlyOne each
 * kind keeps one file that the next recognition replaces, otherwise each gets a time stamp.
 */
public class DefaultPicSavePath implements SavePath {

    public final File directory;
    public final boolean onlyOne;

    public DefaultPicSavePath(Activity activity, boolean onlyOne) {
        File base = activity.getExternalFilesDir(null);
        this.directory = new File(base != null ? base : activity.getFilesDir(), "ifop_ocr");
        this.onlyOne = onlyOne;
    }

    @Override
    public String getSavePicPath(String kind) {
        String name = onlyOne ? kind + ".jpg" : kind + "_" + System.currentTimeMillis() + ".jpg";
        return new File(directory, name).getAbsolutePath();
    }
}
