package storage;

import android.content.Context;

/**
 * Keeps the first context it is given, for the saved router lists ("DID_MODEL_LIST") that are
 * read and written after the page that set it is gone.
 */
public final class AppContextHolder {
    public static AppContextHolder instance;
    public final int kind;
    public Context context;

    public AppContextHolder(int kind) {
        this.kind = kind;
    }
}
