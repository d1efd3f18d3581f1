package cn.lansatec.dev.mobilebank;

import cn.lansatec.libproject.TemplatedActivity;

/**
 * The demo's home screen; the settings screen falls back on its defaults for values never saved.
 */
public class MainActivity extends TemplatedActivity {

    /** Face comparison threshold (0 - 1). */
    public static float yuz = 0.7f;
    /** Liveness actions asked for (0 - 4). */
    public static int liveCount = 2;
    /** Seconds allowed for the liveness check. */
    public static int liveTime = 10;
    public static boolean isServerDet = false;
    public static boolean isSaveJpgDet = false;
    public static String faceserver = "";
    public static String licence = "";
}
