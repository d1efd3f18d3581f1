/*
 * Prefs keeps its values in one private preferences file. put keeps Booleans as booleans and
 * stores anything else as its toString text, so a stored number comes back from get as a String.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The ESSC SDK's stored settings: a stored value, else the default given; flags stay booleans. */
public final class Prefs {
    private static final String NAME = "essc_prefs";

    private Prefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        Object value = prefs(context).getAll().get(key);
        // Only a missing key yields the default.
        return value == null ? defaultValue : value;
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Putting a null String removes the key, so a later get returns the default.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
