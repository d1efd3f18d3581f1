package unnamed;

import java.util.Map;

/** The face check's result: its code and data, handed to the H5 page as JSON. */
public class DetectResult {
    private String code;
    private Map data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Map getData() {
        return data;
    }

    public void setData(Map data) {
        this.data = data;
    }
}
