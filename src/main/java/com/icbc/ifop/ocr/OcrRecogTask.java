/*
 * Runs one card recognition as a pool task and reports it to the scanner held in params. The input
 * is chosen in run: with no engine binder, a made-up BAD_IMAGE result; with the shared path flag
 * and importPicPath set, that file; otherwise, the NV21 bytes from setData at the preview size. On
 * a positive result, the same input is decoded to a Bitmap and saved through savePictures. The
 * scanner then hears of the frame, and after that of success or error.
 */
package com.icbc.ifop.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import kernal.idcard.android.Frame;
import kernal.idcard.android.RecogService;
import kernal.idcard.android.ResultMessage;
import kernal.idcard.camera.CardOcrRecogConfigure;
import kernal.idcard.camera.OcrIdCardRecogParams;

/**
 * One recognition of a preview frame (NV21) or, in path mode, of the picture at importPicPath,
 * through the bound engine. A found card is reported with its saved pictures through
 * recogSucessUpdateUi; otherwise recogErrorUpdateUi. A preview frame that shows no card asks the
 * scanner for the next frame.
 */
public class OcrRecogTask implements Runnable {

    /** The picture an import recognises; shared by every task. */
    public static String importPicPath;

    public final Context context;
    public final OcrIdCardRecogParams params;
    public int[] nv21Point;
    public byte[] data;
    public boolean takePic;
    public boolean opendetectLightspot;
    public int nMainIDX;

    public OcrRecogTask(Context context, OcrIdCardRecogParams params) {
        this.context = context;
        this.params = params;
        // The card type starts from the shared configuration; setnMainIDX can override it before
        // the task runs.
        this.nMainIDX = CardOcrRecogConfigure.getInstance().nMainId;
    }

    public void setNv21Point(int[] nv21Point) {
        this.nv21Point = nv21Point;
    }

    /**
     * Returns the task itself, so the frame can be set and the task submitted in one chain.
     */
    public OcrRecogTask setData(byte[] data) {
        this.data = data;
        return this;
    }

    public void setTakePic(boolean takePic) {
        this.takePic = takePic;
    }

    public void setOpendetectLightspot(boolean opendetectLightspot) {
        this.opendetectLightspot = opendetectLightspot;
    }

    public void setnMainIDX(int nMainIDX) {
        this.nMainIDX = nMainIDX;
    }

    @Override
    public void run() {
        ResultMessage message;
        String[] picPaths = new String[0];
        if (params.recogBinder == null) {
            message = new ResultMessage();
            message.ReturnRecogIDCard = RecogService.BAD_IMAGE;
        } else if (RecogService.isRecogByPath && importPicPath != null) {
            // Path mode needs both the engine's static flag and a non-null importPicPath, and both
            // are shared by every task.
            message = params.recogBinder.RecogByPath(importPicPath);
            // Throughout run, a ReturnRecogIDCard above zero counts as a found card; zero and
            // negative codes go to the error branch.
            if (message.ReturnRecogIDCard > 0) {
                picPaths = savePictures(decodePicture(importPicPath));
            }
        } else {
            message = params.recogBinder.RecogByNV21(data, params.preWidth, params.preHeight);
            if (message.ReturnRecogIDCard > 0) {
                picPaths = savePictures(decodeNv21(data, params.preWidth, params.preHeight));
            }
        }
        // Every result reaches the scanner here before the success or error callback, with 1 as
        // the last argument only for a found card.
        params.scanICamera.UpdateFrame(new Frame(), message.ReturnRecogIDCard, message.ReturnRecogIDCard > 0 ? 1 : 0);
        if (message.ReturnRecogIDCard > 0) {
            params.scanICamera.recogSucessUpdateUi(message, picPaths);
        } else {
            // The picture tried goes back with the error (none for a preview frame).
            picPaths = new String[]{RecogService.isRecogByPath && importPicPath != null ? importPicPath : ""};
            params.scanICamera.recogErrorUpdateUi(message, picPaths);
        }
    }

    public static Bitmap decodePicture(String path) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            // A file that cannot be read or decoded gives null, which savePictures turns into an
            // empty array of paths.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap decodeNv21(byte[] nv21, int width, int height) {
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // BitmapFactory cannot decode NV21 bytes, so the frame goes through a full-quality JPEG
        // and back; the width and height must be those the bytes were captured at.
        if (!image.compressToJpeg(new Rect(0, 0, width, height), 100, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Saves a recognised picture where the configured SavePath says: the full picture, the card
     * picture and, with isSaveCut, the cut-out; returns their paths in that order.
     */
    public static String[] savePictures(Bitmap picture) {
        CardOcrRecogConfigure configure = CardOcrRecogConfigure.getInstance();
        List<String> paths = new ArrayList<>();
        // A missing picture or no configured SavePath gives an empty array rather than an
        // exception.
        if (picture == null || configure.savePath == null) {
            return new String[0];
        }
        List<String> kinds = new ArrayList<>();
        kinds.add("full");
        kinds.add("card");
        if (configure.isSaveCut) {
            kinds.add("cut");
        }
        for (String kind : kinds) {
            String path = configure.savePath.getSavePicPath(kind);
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // The same picture is written for every kind, as JPEG at quality 90, after its
                // parent directories are created.
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                // A kind whose file cannot be written is skipped, so the array can be shorter and
                // later kinds move up: with isSaveCut set and a failed card file, the result is
                // full, cut.
                continue;
            }
            paths.add(path);
        }
        return paths.toArray(new String[0]);
    }
}
