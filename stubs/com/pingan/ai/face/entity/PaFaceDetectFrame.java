/*
 * Stand-in for a frame of Ping An's face liveness engine (com.pingan.ai.face.entity.PaFaceDetectFrame):
 * the preview frame (NV21) as given, its size and the quality score the engine gave it.
 */
package com.pingan.ai.face.entity;

public class PaFaceDetectFrame {
    private final byte[] imageData;
    private final int width;
    private final int height;
    private final int quality;

    public PaFaceDetectFrame(byte[] imageData, int width, int height, int quality) {
        this.imageData = imageData;
        this.width = width;
        this.height = height;
        this.quality = quality;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getQuality() {
        return quality;
    }
}
