package pick.draw.phasalVerbsFree.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's private preferences file, "appPreferences", the one SplashActivity
 * reads directly. Each put returns whether the write was committed.
 */
public class PreferenceHelper {

    private static final String PREFERENCES_FILE = "appPreferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    public static boolean putStringPreference(Context context, String key, String value) {
        return getPreferences(context).edit().putString(key, value).commit();
    }

    public static boolean putIntPreference(Context context, String key, int value) {
        return getPreferences(context).edit().putInt(key, value).commit();
    }

    public static boolean putBooleanPreference(Context context, String key, boolean value) {
        return getPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * -1 when the key was never stored, as for "lastUserID".
     */
    public static int getIntValue(String key, Context context) {
        return getPreferences(context).getInt(key, -1);
    }

    /**
     * True until the bundled database has been imported once.
     */
    public static boolean isDatabaseEmpty(Context context) {
        return getPreferences(context).getBoolean("databaseEmpty", true);
    }
}
