/*
 * Each group is a String array that can go straight into PermissionRequest2.permissions, which
 * flattens the groups into one request. SECONDARY_GROUP and STORAGE hold the same two storage
 * permissions.
 */
package unnamed;

import android.Manifest;

/** The permission groups the ESSC SDK asks for. */
public final class Permissions {
    public static final String[] PRIMARY_GROUP = {Manifest.permission.CAMERA};
    public static final String[] SECONDARY_GROUP = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] BASIC = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private Permissions() {
    }
}
