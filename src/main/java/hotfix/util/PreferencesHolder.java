/*
 * Keeps one SharedPreferences instance in a mutable static field, which stays null until something
 * assigns it.
 */
package hotfix.util;

import android.content.SharedPreferences;

public final class PreferencesHolder {

    public static SharedPreferences preferences;

}
