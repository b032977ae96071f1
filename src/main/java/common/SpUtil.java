/*
 * Wraps one private SharedPreferences file behind a single instance. Each call reopens it through
 * the application context, and every write commits with apply.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences (login data, tokens and screen flags), one shared instance.
 */
public class SpUtil {

    private static final String NAME = "renvelio_user";
    private static final SpUtil INSTANCE = new SpUtil();

    private SpUtil() {
    }

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        // Going through the application context reaches the same file whatever Context is passed,
        // and the platform caches the opened instance, so looking it up on each access is cheap.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void putString(Context context, String key, String value) {
        // apply updates memory at once and writes the disk in the background, so a read right
        // after this call already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Stores booleans, ints, longs and floats as themselves and anything else as its text.
     */
    public void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value removes the key, after which getString returns "". Types not listed
            // above are stored as text; for example, a Double 2.5 is stored as "2.5".
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * "" when the key was never stored.
     */
    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public boolean getBoolean(Context context, String key) {
        // A key that was never stored reads as false.
        return prefs(context).getBoolean(key, false);
    }
}
