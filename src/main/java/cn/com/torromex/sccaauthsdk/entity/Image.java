/*
 * Holds one string, imageBase64, and defines value equality on it: two Image objects are equal
 * when their strings are equal or both null, and hashCode agrees with that.
 */
package cn.com.torromex.sccaauthsdk.entity;

import java.io.Serializable;

public class Image implements Serializable {
    private String imageBase64;

    public Image(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public static ImageBuilder builder() {
        return new ImageBuilder();
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it to refuse Image keeps
     * equality symmetric.
     */
    public boolean canEqual(Object obj) {
        return obj instanceof Image;
    }

    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof Image)) return false;
        Image image = (Image) obj;
        if (!image.canEqual(this)) return false;
        String base64 = getImageBase64();
        String base642 = image.getImageBase64();
        // Two nulls count as equal; a null and a non-null do not.
        if (base64 == null) {
            if (base642 == null) return true;
        } else if (base64.equals(base642)) return true;
        return false;
    }

    public String getImageBase64() {
        return this.imageBase64;
    }

    /**
     * Null maps to 43, otherwise the string's own hash is used, and 59 is added in both cases; for
     * example "abc" hashes to 96354, giving 96413, and null gives 102.
     */
    public int hashCode() {
        String base64 = getImageBase64();
        return ((base64 == null ? 43 : base64.hashCode()) + 59);
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public String toString() {
        return "Image(imageBase64=" + getImageBase64() + ")";
    }

    public static class ImageBuilder {
        private String imageBase64;

        public Image build() {
            return new Image(this.imageBase64);
        }

        public ImageBuilder imageBase64(String imageBase64) {
            this.imageBase64 = imageBase64;
            return this;
        }

        public String toString() {
            return "Image.ImageBuilder(imageBase64=" + this.imageBase64 + ")";
        }
    }
}
