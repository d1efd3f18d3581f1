package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.sc.icbc.utils.RootUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** What the H5 pages ask about the device's safety. */
public final class SafetyUtil {
    private SafetyUtil() {
    }

    /** 0 no network, 1 Wi-Fi, 2 mobile data, 3 another network. */
    public static int getNetReach(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /** The app's own root check (RootUtil). */
    public static boolean isRooted() {
        return RootUtil.INSTANCE.isRoot();
    }

    /** An HTTP proxy is set for the device. */
    public static boolean isProxyEnabled(Context context) {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    /** A VPN interface is up, the usual way packets are captured on the device. */
    public static boolean isCapturingPackets() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (face.isUp() && (face.getName().startsWith("tun") || face.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (SocketException | NullPointerException e) {
            return false;
        }
        return false;
    }
}
