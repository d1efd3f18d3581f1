/*
 * Stand-in for the Lansatec OCR SDK's image helper (cn.lansatec.libproject.util.ImgUtil), which is
 * not served. Written from the app's callers: decodes the image file at a path.
 */
package cn.lansatec.libproject.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImgUtil {

    public static Bitmap getBitmapByPath(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
