/*
 * Shows a list of map apps taken from its arguments, and on a pick opens that app with a search
 * for the stored address. The package list and the address travel in the argument bundle, and both
 * the list and the launch read them from there. label and open both match on the MapAppUtil
 * constants, and treat any other name as Tencent.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/** Lets the user pick one of the installed map apps, which then searches the address. */
public class MapChooserDialog extends DialogFragment {
    /** For the framework, which makes the dialog again from its arguments when the screen is recreated. */
    public MapChooserDialog() {
    }

    /**
     * Keeping the values in arguments rather than fields lets the framework restore them when it
     * recreates the dialog.
     */
    public MapChooserDialog(ArrayList<String> maps, String address) {
        Bundle args = new Bundle();
        args.putStringArrayList("maps", maps);
        args.putString("address", address);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<String> maps = getArguments().getStringArrayList("maps");
        // An empty list gives a dialog with only a title and a cancel button.
        String[] names = new String[maps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = label(maps.get(i));
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择地图")
                .setItems(names, (dialog, which) -> open(maps.get(which)))
                .setNegativeButton("取消", null)
                .create();
    }

    private static String label(String map) {
        switch (map) {
            case MapAppUtil.BAIDU:
                return "百度地图";
            case MapAppUtil.GAODE:
                return "高德地图";
            // Any package other than Baidu or Gaode gets the Tencent label.
            default:
                return "腾讯地图";
        }
    }

    private void open(String map) {
        String address = getArguments().getString("address");
        // A null address searches for an empty string. Encoding keeps spaces and symbols from
        // breaking the query; for example, "a b" becomes "a%20b".
        String place = Uri.encode(address == null ? "" : address);
        String uri;
        switch (map) {
            case MapAppUtil.BAIDU:
                uri = "baidumap://map/geocoder?address=" + place;
                break;
            case MapAppUtil.GAODE:
                uri = "androidamap://poi?sourceApplication=essc&keywords=" + place;
                break;
            default:
                uri = "qqmap://map/search?keyword=" + place;
                break;
        }
        try {
            // setPackage limits the view intent to the chosen app, so no other handler of the
            // scheme can take it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(map));
        } catch (ActivityNotFoundException e) {
            Logger.logTag("map", e.toString());
        }
    }
}
