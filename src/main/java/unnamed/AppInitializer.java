package unnamed;

import android.app.Application;

/** Set up once by EsscSDK.init: the scanner's camera works on the application context. */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Application application) {
        CameraManager.init(application);
    }
}
