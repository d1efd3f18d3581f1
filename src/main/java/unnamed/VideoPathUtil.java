package unnamed;

import android.net.Uri;

import java.io.File;

/** The last recording's location, and the check a recording passes before it is uploaded. */
public final class VideoPathUtil {

    public static final String CHECK_OK = "0";
    public static final String CHECK_NO_FILE = "1";

    /** Set when a recording stops. */
    public static Uri lastVideo;

    private VideoPathUtil() {
    }

    public static Uri fromPath(String path) {
        return Uri.fromFile(new File(path));
    }

    /** CHECK_OK when the path names an existing file; what is in it is for the server to judge. */
    public static String checkFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return CHECK_NO_FILE;
        }
        return CHECK_OK;
    }
}
