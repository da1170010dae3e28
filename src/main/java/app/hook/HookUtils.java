/*
 * Logs under the module's tag and reads settings from the default preferences of the host
 * application. The preferences are looked up again on every call, so they always follow the
 * process's current application.
 */
package app.hook;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class HookUtils {

    public static void logError(Throwable th) {
        // The whole stack trace becomes the message, so the logged text carries the exception
        // class name that the start test looks for.
        Log.e(CipherStrings.decrypt(""), Log.getStackTraceString(th));
    }

    public static void logInfo(String message) {
        Log.i(CipherStrings.decrypt(""), message);
    }

    public static String getString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    // the module's settings: the default preferences of the application it runs in
    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(HookModule.getContext());
    }
}
