package app.service;

import app.core.AuthFlow;

import app.device.session.RouterStore;
import app.function.Transform;
import app.nav.IndexProvider;
import app.priority.PriorityMapping;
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
 * Variant picks both the index returned by getIndex and nothing else here; apply ignores it and
 * always runs the same query.
 */
public final class TransportContextLoader implements Transform, ClearListener, IndexProvider {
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
        // Variants 10, 11 (fallback), 24, 28 (fallback) and any unlisted value branch on a_2.v();
        // all others return fixed values.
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
                return a_2.v() ? 20 : 21;
            }
            case 11:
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
                // An empty 2.4 GHz SSID selects 27, the same value variant 17 returns; otherwise
                // 29.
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
                return a_2.v() ? 20 : 111;
            }
            case 25:
                return ByteEncodingUtil.isConnected() ? 107 : 106;
            case 26:
                // A null security object, a null type or a type of exactly "NONE" all fall through
                // to 109.
                SecurityInfo security = RouterStore.getDevice().selectWifi.SupportedSecurity;
                if (security != null && security.SecurityType != null && !security.SecurityType.equals("NONE")) {
                    return 108;
                }
                return 109;
            case 27:
                return 109;
            case 28:
                if (RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate")) {
                    return 110;
                } else {
                    Context context = KomfyApplication.appContext;
                    return a_2.v() ? 20 : 111;
                }
            default: {
                Context context = KomfyApplication.appContext;
                return a_2.v() ? 20 : 21;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Object arrayList2;
        // DISTINCT with the join keeps only contexts referenced by at least one event, each listed
        // once.
        Cursor rawQuery = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            List arrayList3 = new ArrayList();
            // No rows yields an empty list, never null.
            while (rawQuery.moveToNext()) {
                AuthFlow create = ErrorClickListener.create();
                create.setBackendName(rawQuery.getString(1));
                create.priority = PriorityMapping.fromValue(rawQuery.getInt(2));
                // A null extras column stays null instead of being decoded; a non-null value must
                // be valid Base64 or decode throws.
                create.extras = rawQuery.getString(3) == null ? null : Base64.decode(rawQuery.getString(3), 0);
                arrayList3.add(create.build());
            }
            arrayList2 = arrayList3;
            return arrayList2;
        } finally {
            rawQuery.close();
        }
    }
}
