// Stand-in for the maker's camera SDK: the live-view settings (view mode, info overlay, mute).
// Its two versions name the view modes differently; LIVEVIEW is SINGLE and MULTIVIEW is MULTI.
package com.drarano.solsalix.model;

import android.content.Context;

public class CamSettings {

    public static final class ViewMode {
        public static final int LIVEVIEW = 1;
        public static final int MULTIVIEW = 2;
        public static final int SINGLE = LIVEVIEW;
        public static final int MULTI = MULTIVIEW;
    }

    private static CamSettings instance;

    public int viewMode = ViewMode.LIVEVIEW;

    public static synchronized CamSettings getInstance(Context context) {
        if (instance == null) {
            instance = new CamSettings();
        }
        return instance;
    }

    public static boolean isInfoEnabled() {
        return true;
    }

    public static boolean isMuted() {
        return false;
    }
}
