/*
 * Stand-in for the card-recognition engine's licence service (kernal.idcard.android.AuthService).
 * No licence can be had here, so every request is refused with NO_LICENCE.
 */
package kernal.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class AuthService extends Service {

    /** The engine's answer when no valid licence is installed. */
    public static final int NO_LICENCE = -10601;

    public class authBinder extends Binder {
        public int getIDCardAuth(AuthParameterMessage message) {
            return NO_LICENCE;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new authBinder();
    }
}
