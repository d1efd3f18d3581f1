package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for permission groups: with(activity).permission().permissions(groups...).onGranted(..)
 * .onDenied(..).start(). When all are held, onGranted hears at once; otherwise a headless fragment
 * asks the user, and onGranted hears the granted list or onDenied the denied one.
 */
public class PermissionRequest2 {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private PermissionListener<List<String>> granted;
    private PermissionListener<List<String>> denied;

    private PermissionRequest2(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest2 with(Activity activity) {
        return new PermissionRequest2(activity);
    }

    public PermissionRequest2 permission() {
        return this;
    }

    public PermissionRequest2 permissions(String[]... groups) {
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return this;
    }

    public PermissionRequest2 onGranted(PermissionListener<List<String>> listener) {
        granted = listener;
        return this;
    }

    public PermissionRequest2 onDenied(PermissionListener<List<String>> listener) {
        denied = listener;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onGranted(permissions);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.missing = missing.toArray(new String[0]);
        activity.getFragmentManager().beginTransaction().add(fragment, "PermissionRequest2").commitAllowingStateLoss();
    }

    /** Asks for the missing permissions and reports the answer to the request. */
    public static class RequestFragment extends Fragment {
        PermissionRequest2 request;
        String[] missing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(asked[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (refused.isEmpty()) {
                if (request.granted != null) {
                    request.granted.onGranted(request.permissions);
                }
            } else if (request.denied != null) {
                request.denied.onGranted(refused);
            }
        }
    }
}
