package unnamed;

/** The prompt for each liveness motion of the face engine. */
public final class MotionTips {
    private MotionTips() {
    }

    public static String getTipText(int motionType) {
        switch (motionType) {
            case 1002:
                return "请缓慢摇头";
            case 1003:
                return "请眨眨眼";
            case 1004:
                return "请张张嘴";
            case 1005:
                return "请缓慢点头";
            default:
                return "";
        }
    }
}
