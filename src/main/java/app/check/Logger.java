package app.check;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;

/**
 * Check of one input field (validate gives the error text, or null when the input passes), and
 * the security add-on's sign-in: the access token the cloud returns (request 1619) is kept here,
 * and a stored token means the user is signed in to the add-on.
 */
public abstract class Logger {
    public static final String PREFS_NAME = "security_addon";
    public static final String KEY_ACCESS_TOKEN = "access_token";

    public abstract String validate(Editable editable);

    public static void saveAccessToken(Context context, String token) {
        preferences(context).edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    public static boolean isLoggedIn(Context context) {
        return preferences(context).getString(KEY_ACCESS_TOKEN, null) != null;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
