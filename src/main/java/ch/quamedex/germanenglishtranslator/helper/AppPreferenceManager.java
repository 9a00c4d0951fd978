/*
 * Wraps the private app_preferences SharedPreferences file for the dark-mode flag and a mode title
 * string; apply updates memory at once and saves to disk in the background.
 */
package ch.quamedex.germanenglishtranslator.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferenceManager {

    private static final String PREFERENCES = "app_preferences";
    private static final String DARK_MODE_STATE = "dark_mode_state";
    private static final String MODE_TITLE = "mode_title";

    private final SharedPreferences preferences;

    public AppPreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean getDarkModeState() {
        // False when the key was never written.
        return preferences.getBoolean(DARK_MODE_STATE, false);
    }

    public void setDarkModeState(boolean darkModeState) {
        preferences.edit().putBoolean(DARK_MODE_STATE, darkModeState).apply();
    }

    public void setModeTitle(String modeTitle) {
        preferences.edit().putString(MODE_TITLE, modeTitle).apply();
    }
}
