package unnamed;

/** Told when the device's connectivity comes and goes. */
public interface NetworkCallback {
    void onNetworkConnected();

    void onNetworkDisconnected();
}
