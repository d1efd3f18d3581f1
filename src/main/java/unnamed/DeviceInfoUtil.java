package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Device facts the H5 pages ask for. */
public final class DeviceInfoUtil {
    /** Version of this SDK and of the face engine it carries. */
    public static final String SDK_VERSION = "1.0.0";
    public static final String PA_SDK_VERSION = "1.0.0";

    private DeviceInfoUtil() {
    }

    /** Maker and model, e.g. "Xiaomi_MI 8_". */
    public static String getEquipmentPrefix() {
        return Build.MANUFACTURER + "_" + Build.MODEL + "_";
    }

    /** A stable suffix for this build of the device: the hash of its fingerprint. */
    public static String getEquipmentSuffix() {
        return Integer.toHexString(Build.FINGERPRINT.hashCode());
    }

    public static String getOperatingSystemVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getPaSdkVersion() {
        return PA_SDK_VERSION;
    }

    /** True on emulators, told by their build fingerprint, model and hardware. */
    public static boolean isSimulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
