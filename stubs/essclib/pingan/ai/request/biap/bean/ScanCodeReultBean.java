/*
 * Stand-in for the ESSC SDK's scan result (essclib.pingan.ai.request.biap.bean.ScanCodeReultBean):
 * a result code ("001" decoded, "002" not) and the decoded text, handed back to the H5 page as JSON.
 */
package essclib.pingan.ai.request.biap.bean;

import java.io.Serializable;

public class ScanCodeReultBean implements Serializable {
    private final String code;
    private final String text;

    public ScanCodeReultBean(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
