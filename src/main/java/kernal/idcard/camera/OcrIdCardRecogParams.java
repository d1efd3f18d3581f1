package kernal.idcard.camera;

import kernal.idcard.android.RecogService;

/**
 * Carries the preview size, orientation, recognition binder, camera and scale as public fields,
 * filled through the nested Build. Build creates one instance in its constructor, each setter
 * writes into it and returns the builder, and create hands back that same instance.
 */
public class OcrIdCardRecogParams {
    public int preWidth;
    public int preHeight;
    public int Orientation;
    public RecogService.recogBinder recogBinder;
    public ScanICamera scanICamera;
    /**
     * Stays at 1.0 when setscale is never called.
     */
    public float scale = 1.0f;

    public OcrIdCardRecogParams() {
    }

    public static class Build {
        public OcrIdCardRecogParams ocrIdCardRecogParams;

        public Build() {
            ocrIdCardRecogParams = new OcrIdCardRecogParams();
        }

        /**
         * Returns the same object on each call, so a setter used after create also changes the
         * object already returned.
         */
        public OcrIdCardRecogParams create() {
            return ocrIdCardRecogParams;
        }

        /**
         * 设置图片的宽
         *
         * @param PreWidth 宽
         */
        public Build setPreWidth(int PreWidth) {
            ocrIdCardRecogParams.preWidth = PreWidth;
            return this;
        }

        /**
         * 设置图片的高
         *
         * @param PreHeight 高
         */
        public Build setPreHeight(int PreHeight) {
            ocrIdCardRecogParams.preHeight = PreHeight;
            return this;
        }

        /**
         * 设置图片的方向
         *
         * @param Orientation 方向
         */
        public Build setPicOrientation(int Orientation) {
            ocrIdCardRecogParams.Orientation = Orientation;
            return this;
        }

        /**
         * 设置识别服务的Binder
         *
         * @param recogBinder 识别服务Binder
         */
        public Build setRecogBinder(RecogService.recogBinder recogBinder) {
            ocrIdCardRecogParams.recogBinder = recogBinder;
            return this;
        }

        public Build setScanICamera(ScanICamera scanICamera) {
            ocrIdCardRecogParams.scanICamera = scanICamera;
            return this;
        }

        /**
         * 设置图片的缩放系数
         *
         * @param scale 图片的缩放系数
         */
        public Build setscale(float scale) {
            ocrIdCardRecogParams.scale = scale;
            return this;
        }
    }
}
