/*
 * Turns each connectivity broadcast into one of two callback calls. The choice depends on the
 * active network when the broadcast arrives, not on the intent's extras.
 */
package hc.mhis.paic.com.essclibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.NetworkCallback;

/** Tells the scanner whether a network is connected on each connectivity change. */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final NetworkCallback callback;

    public NetworkChangeReceiver(NetworkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as disconnected, and so does a network that
        // is present but not yet connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            callback.onNetworkConnected();
        } else {
            callback.onNetworkDisconnected();
        }
    }
}
