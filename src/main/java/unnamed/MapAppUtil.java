/*
 * Lists which of three known map apps are installed, checking each by package name. The result may
 * be empty.
 */
package unnamed;

import android.content.Context;

import com.sc.icbc.utils.SystemUtil;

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
        // This array's order, Baidu then Gaode then Tencent, is the order of the returned list.
        for (String name : new String[]{BAIDU, GAODE, TENCENT}) {
            if (SystemUtil.isAppInstalled(context, name)) {
                maps.add(name);
            }
        }
        return maps;
    }
}
