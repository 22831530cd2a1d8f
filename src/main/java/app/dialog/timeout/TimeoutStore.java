package app.dialog.timeout;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * The registry that every page reaches through Main2Activity.dataHolder: objects kept by name,
 * such as the cloud client under "OpenApiCtrl", the site info under "id_site_info" and the
 * account under "UserData".
 */
public class TimeoutStore {
    public HashMap<String, Object> controllers = new HashMap<>();

    /**
     * Keeps value under key, replacing what was kept there before.
     */
    public final void putObject(Object value, String key) {
        this.controllers.put(key, value);
    }

    /**
     * Writes the account to the private file "UserData", which CommonUtils.loadUserData reads
     * back. A failed write is only printed.
     */
    public static void saveData(Context context, Object accountInfo) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(context.getApplicationContext().openFileOutput("UserData", Context.MODE_PRIVATE));
            out.writeObject(accountInfo);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
