package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/** The map apps installed on the device, by package name. */
public final class MapAppUtil {
    public static final String BAIDU = "com.baidu.BaiduMap";
    public static final String GAODE = "com.autonavi.minimap";
    public static final String TENCENT = "com.tencent.map";

    private MapAppUtil() {
    }

    public static ArrayList<String> getInstalledMaps(Context context) {
        ArrayList<String> maps = new ArrayList<>();
        for (String name : new String[]{BAIDU, GAODE, TENCENT}) {
            try {
                context.getPackageManager().getPackageInfo(name, 0);
                maps.add(name);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return maps;
    }
}
