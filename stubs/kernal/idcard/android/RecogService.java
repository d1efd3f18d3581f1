/*
 * Stand-in for the card-recognition engine's service (kernal.idcard.android.RecogService). Its
 * licence stays refused (getReturnAuthority answers AuthService.NO_LICENCE). Recognition reads the
 * card's fields from a QR code on the image (zxing core): the code's text is the field list, one
 * field a line, the first line the card's kind; 6 fields make the portrait side (code 2), 4 the
 * emblem side (code 3). An image without such a code gives NO_CARD, an unreadable one BAD_IMAGE.
 */
package kernal.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class RecogService extends Service {

    public static final int NO_CARD = -6;
    public static final int BAD_IMAGE = -4;

    public static boolean isOnlyReadSDAuthmodeLSC;
    public static int nMainID;
    public static boolean isRecogByPath;
    public static int nTypeInitIDCard;

    public class recogBinder extends Binder {
        private int parameterMainId;
        private int[] subIds;

        public int getReturnAuthority() {
            return AuthService.NO_LICENCE;
        }

        public void SetParameter(int kind, int mainId) {
            parameterMainId = mainId;
        }

        public void SetIDCardID(int mainId, int[] subIds) {
            this.subIds = subIds;
        }

        public ResultMessage RecogByPath(String path) {
            Bitmap bitmap;
            try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
            if (bitmap == null) {
                return result(BAD_IMAGE, null);
            }
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return recognize(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
        }

        public ResultMessage RecogByNV21(byte[] nv21, int width, int height) {
            return recognize(new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false));
        }
    }

    private static ResultMessage recognize(LuminanceSource source) {
        String text;
        try {
            Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            text = decoded.getText();
        } catch (Exception e) {
            return result(NO_CARD, null);
        }
        String[] fields = text.split("\n", -1);
        if (fields.length == 7) {
            return result(2, fields);
        }
        if (fields.length == 5) {
            return result(3, fields);
        }
        return result(NO_CARD, null);
    }

    private static ResultMessage result(int code, String[] fields) {
        ResultMessage message = new ResultMessage();
        message.ReturnRecogIDCard = code;
        message.GetRecogResult = fields;
        return message;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new recogBinder();
    }
}
