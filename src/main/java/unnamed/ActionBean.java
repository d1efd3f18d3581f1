package unnamed;

/** What an H5 page asks of the container: the close icon's kind and the screen brightness. */
public class ActionBean {
    private String closeIconType;
    private String brightness;

    public String getCloseIconType() {
        return closeIconType;
    }

    public void setCloseIconType(String closeIconType) {
        this.closeIconType = closeIconType;
    }

    public String getBrightness() {
        return brightness;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }
}
