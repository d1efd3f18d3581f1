/*
 * Static helpers over one private SharedPreferences file named by the static field name. Each put,
 * remove and clear opens an editor and calls commit, which writes synchronously and returns
 * whether the write succeeded. Each get returns the given default when the key is absent. Changing
 * name sends all later calls to another file.
 */
package kernal.idcard.camera;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    /**
     * Changing this value sends every later call to a different preferences file.
     */
    public static String name = "config";

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putFloat(key, value);
        // commit blocks the calling thread until the write finishes and returns false if it fails.
        return editor.commit();

    }

    /**
     * defValue is a boxed Float, so passing null throws NullPointerException when it is unboxed; a
     * key stored under another type throws ClassCastException.
     */
    public static float getFloat(Context context, String key, Float defValue) {
        return getSharedPreference(context).getFloat(key, defValue);
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putString(key, value);
        return editor.commit();

    }

    public static String getString(Context context, String key, String defValue) {
        return getSharedPreference(context).getString(key, defValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putInt(key, value);
        return editor.commit();

    }

    public static int getInt(Context context, String key, int defValue) {
        return getSharedPreference(context).getInt(key, defValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.putLong(key, value);
        return editor.commit();

    }

    public static long getLong(Context context, String key, long defValue) {
        return getSharedPreference(context).getLong(key, defValue);
    }


    /**
     * value and defValue are boxed Booleans, so passing null throws NullPointerException on
     * unboxing.
     */
    public static boolean putBoolean(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor = getSharedPreference(context)
                .edit();
        editor.putBoolean(key, value);
        return editor.commit();

    }

    public static boolean getBoolean(Context context, String key, Boolean defValue) {
        return getSharedPreference(context).getBoolean(key, defValue);
    }

    /**
     * Removing a key that does not exist still commits and returns true if the write succeeds.
     */
    public static boolean remove(Context context, String key) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.remove(key);
        return editor.commit();

    }
    /**
     * Removes every key in this file, not just those written through this class.
     */
    public static boolean clear(Context context) {
        SharedPreferences.Editor editor = getSharedPreference(context).edit();
        editor.clear();
        return editor.commit();

    }

}
