/*
 * Stand-in for the ESSC SDK's repackaged zxing (essclib.google.essczxing.BarcodeFormat): the formats
 * of zxing core (com.google.zxing), which does the decoding here.
 */
package essclib.google.essczxing;

public enum BarcodeFormat {
    AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, MAXICODE, PDF_417,
    QR_CODE, RSS_14, RSS_EXPANDED, UPC_A, UPC_E, UPC_EAN_EXTENSION;

    public com.google.zxing.BarcodeFormat toZxing() {
        return com.google.zxing.BarcodeFormat.valueOf(name());
    }
}
