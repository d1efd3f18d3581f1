/*
 * Stand-in for the Lansatec OCR SDK's configuration builder (cn.lansatec.libproject.Bulider), which
 * is not served. Written from the app's callers: the licence and which card kinds to recognise,
 * kept in static fields the camera screen reads.
 */
package cn.lansatec.libproject;

public class Bulider {

    public static String licence;
    public static boolean IDCardFlag;
    public static boolean BankCardFlag;
    /** Receives both sides' fields when OcrActivity's user confirms them. */
    public static IdCardOcrResultCallback mIdCardOcrResultCallback;

    public Bulider setLicence(String licence) {
        Bulider.licence = licence;
        return this;
    }

    public Bulider setIDCardFlag(boolean flag) {
        IDCardFlag = flag;
        return this;
    }

    public Bulider setBankCardFlag(boolean flag) {
        BankCardFlag = flag;
        return this;
    }
}
