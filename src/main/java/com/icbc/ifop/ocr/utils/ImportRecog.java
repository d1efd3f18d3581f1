/*
 * Album recognition runs in three steps. startImportRecogService resolves the Uri to a file and
 * binds RecogService. The connection reads the licence code and unbinds at once. Then recognize
 * runs on the shared worker pool and posts the outcome to the callback on the UI thread.
 */
package com.icbc.ifop.ocr.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;

import com.icbc.ifop.ocr.OcrRecogTask;
import com.icbc.ifop.ocr.ThreadManager;

import java.io.File;
import java.io.FileNotFoundException;

import kernal.idcard.android.RecogService;
import kernal.idcard.android.ResultMessage;
import kernal.idcard.camera.IBaseReturnMessage;
import kernal.idcard.camera.UritoPathUtil;

/**
 * Recognises a picture picked from the album: binds the engine, checks its licence (a refusal
 * goes to authOCRIdCardError), then recognises the picture and reports the result with the saved
 * pictures on the main thread.
 */
public class ImportRecog {

    public final Activity activity;
    public final IBaseReturnMessage callback;
    /**
     * Set by startImportRecogService and read later on the worker thread, so a second import on
     * the same instance replaces the path a pending recognition reads.
     */
    public String picturePath;

    public ImportRecog(Activity activity, IBaseReturnMessage callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void startImportRecogService(Uri uri, Activity activity) throws FileNotFoundException {
        picturePath = UritoPathUtil.getImageAbsolutePath(activity, uri);
        // A Uri that resolves to no path, or to something other than a regular file, fails here
        // before any service is bound.
        if (picturePath == null || !new File(picturePath).isFile()) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        activity.bindService(new Intent(activity, RecogService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            final RecogService.recogBinder binder = (RecogService.recogBinder) service;
            final int authority = binder.getReturnAuthority();
            // Unbinding comes before either outcome, so the connection is released whether or not
            // the licence passes.
            activity.unbindService(this);
            // Any non-zero licence code is a refusal, and its number is appended to the message.
            if (authority != 0) {
                callback.authOCRIdCardError("授权失败" + authority);
                return;
            }
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    recognize(binder, picturePath);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /** The step after the licence check: recognise the picture at path and report it. */
    public void recognize(RecogService.recogBinder binder, final String path) {
        // Sets the engine's static path-mode flag, which OcrRecogTask also reads when choosing
        // between a file and preview bytes.
        RecogService.isRecogByPath = true;
        final ResultMessage message = binder.RecogByPath(path);
        // On failure the picked picture's own path goes back instead of saved copies.
        final String[] picPaths = message.ReturnRecogIDCard > 0
                ? OcrRecogTask.savePictures(OcrRecogTask.decodePicture(path)) : new String[]{path};
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message.ReturnRecogIDCard > 0) {
                    callback.scanOCRIdCardSuccess(message, picPaths);
                } else {
                    callback.scanOCRIdCardError(ManageIDCardRecogResult.managerErrorRecogResult(activity, message), picPaths);
                }
            }
        });
    }
}
