package unnamed;

/** Receives the ESSC SDK's results as JSON (e.g. {"actionType":"006","signNo":...}). */
public interface ResultCallback {
    void onESSCResult(String result);
}
