/*
 * Maps a fixed variant number to an index through a switch. Variants 10, 11, 18, 24, 25, 26 and
 * 28, and any unlisted value, consult the current router device, connectivity or a_2.v() at call
 * time, so their result can change between calls. onClear does nothing.
 */
package app.service;

import app.device.session.RouterStore;
import app.nav.IndexProvider;
import app.schedule.ClearListener;
import app.wifi.ByteEncodingUtil;

import android.content.Context;
import android.text.TextUtils;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.media.session.a_2;
import android.util.Base64;

import com.drarano.router.hnap.data.SecurityInfo;
import com.solsalix.unify.activity.KomfyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Variant picks the index returned by getIndex and nothing else here.
 */
public final class TransportContextLoader implements ClearListener, IndexProvider {
    public final int variant;

    public TransportContextLoader(int variant) {
        this.variant = variant;
    }

    @Override
    public void onClear() {
    }

    // Each variant maps to a fixed index; some depend on the router's capabilities.
    @Override
    public int getIndex() {
        switch (this.variant) {
            case 5:
                return -3;
            case 6:
                return 9;
            case 7:
                return 5;
            case 8:
                return 4;
            case 9:
                return 17;
            case 10: {
                Context context = KomfyApplication.appContext;
                // Returns 20 when a_2.v() is true, otherwise 21; the default case repeats this
                // choice.
                return a_2.v() ? 20 : 21;
            }
            case 11:
                // A router reporting the firmware auto-update command gets 19; otherwise the
                // result falls back to the same 20-or-21 choice as variant 10.
                if (RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate")) {
                    return 19;
                } else {
                    Context context = KomfyApplication.appContext;
                    return a_2.v() ? 20 : 21;
                }
            case 12:
                return 10;
            case 13:
                return 3;
            case 14:
                return 7;
            case 15:
                return 8;
            case 16:
                return 114;
            case 17:
                return 27;
            case 18:
                // TextUtils.isEmpty treats null and "" alike, so a missing or empty value from
                // Get24GSSID gives 27, anything else 29.
                return TextUtils.isEmpty(RouterStore.getDevice().Get24GSSID()) ? 27 : 29;
            case 19:
                return 21;
            case 20:
                return 6;
            case 21:
                return 18;
            case 22:
                return 11;
            case 23:
                return 2;
            case 24: {
                Context context = KomfyApplication.appContext;
                // Same test as variant 10, but the fallback is 111 instead of 21.
                return a_2.v() ? 20 : 111;
            }
            case 25:
                // 107 when ByteEncodingUtil.isConnected() is true, otherwise 106.
                return ByteEncodingUtil.isConnected() ? 107 : 106;
            case 26:
                SecurityInfo security = RouterStore.getDevice().selectWifi.SupportedSecurity;
                // Only a present security type other than "NONE" gives 108; a null object, a null
                // type or "NONE" all give 109, the same value as variant 27.
                if (security != null && security.SecurityType != null && !security.SecurityType.equals("NONE")) {
                    return 108;
                }
                return 109;
            case 27:
                return 109;
            case 28:
                // Same shape as variant 11, with 110 in place of 19 and 111 in place of 21.
                if (RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate")) {
                    return 110;
                } else {
                    Context context = KomfyApplication.appContext;
                    return a_2.v() ? 20 : 111;
                }
            default: {
                // Every unlisted variant, including 0 to 4 and negatives, takes the variant-10
                // result.
                Context context = KomfyApplication.appContext;
                return a_2.v() ? 20 : 21;
            }
        }
    }
}
