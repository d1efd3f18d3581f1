/*
 * Singleton that offers two steps for recognizing an imported picture: opening the system gallery
 * chooser, and running recognition on a chosen image URI. Recognition happens on a pooled
 * background thread through a new ImportRecog built from the activity and callback. The latest
 * ImportRecog is kept in a public field.
 */
package com.icbc.ifop.ocr.selfdefine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.icbc.ifop.ocr.R;
import com.icbc.ifop.ocr.ThreadManager;
import com.icbc.ifop.ocr.utils.ImportRecog;

import java.io.FileNotFoundException;

import kernal.idcard.camera.IBaseReturnMessage;

/**
 *
 * @note 单例模式，对外提供识别的接口
 */
public class ImportRecManager {
    /**
     * Holds the recognizer made by the latest importPicToRecog call; each call replaces it, even
     * while an earlier task may still be running.
     */
    public ImportRecog importRecog ;

    /**
     * Holder
     */
    private static class ImportRecManagerHolder{
        /**
         * Created on the first getInstance call, when the holder class loads; JVM class
         * initialization makes that single creation thread-safe.
         */
        public static final ImportRecManager INSTANCE = new ImportRecManager() ;
    }

    /**
     * 对外提供接口
     * @return 对象实例
     */
    public static final ImportRecManager getInstance(){
        return ImportRecManagerHolder.INSTANCE ;
    }

    /**
     * 将选中图片按识别入参入出参要求返回
     * @param uri 返回uri
     * @param activity 调用的源activity
     * @param callback 回调信息处理的类对象
     */
    public void importPicToRecog(final Uri uri, final Activity activity, IBaseReturnMessage callback){
        final ImportRecog recog = new ImportRecog(activity,callback);
        // Set before the task is queued, so the field points at this recognizer right away.
        importRecog= recog;
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a pool thread, not the caller's; a FileNotFoundException is only
                    // printed, so the caller gets no signal.
                    recog.startImportRecogService(uri,activity);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转系统的相册选择相片
     * @param activity 源activity
     * @param reqCode 请求码
     */
    public void jumpSystemSelectPic(Activity activity, int reqCode){
        // Create Intent to pick a picture from the gallery and return the
        // result to the calling activity
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        try {
            // The picked image comes back through the activity's onActivityResult with reqCode.
            activity.startActivityForResult(
                    Intent.createChooser(i,activity.getString(R.string.choose_picture)),
                    reqCode);
        } catch (Exception ex) {
            // Any failure to start the chooser, such as no app able to pick images, shows a short
            // toast instead of throwing.
            Toast.makeText(activity, activity.getString(R.string.install_fillManager), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 私有化构造函数
     */
    private ImportRecManager() {

    }
}
