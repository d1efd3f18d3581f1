/* Stand-in for the Lansatec SDK's text check (cn.lansatec.libproject.util.NullUtils). */
package cn.lansatec.libproject.util;

public final class NullUtils {

    private NullUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
