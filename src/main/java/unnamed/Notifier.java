package unnamed;

import android.util.Log;

/** Tells the host what happened on an OCR screen (e.g. "cancel" / "onCancel"); the last event is kept. */
public final class Notifier {

    private static final Notifier INSTANCE = new Notifier();

    public String lastEvent;
    public String lastMessage;

    private Notifier() {
    }

    public static Notifier getInstance() {
        return INSTANCE;
    }

    public synchronized void send(String event, String message) {
        lastEvent = event;
        lastMessage = message;
        Log.i("Notifier", event + ": " + message);
    }
}
