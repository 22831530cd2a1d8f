/*
 * Maps a fixed code to the next navigation index, mostly as constants, with some codes depending
 * on the current device in RouterStore. SSID codes 0, 8, 14 and 17 return -3 when a required SSID
 * is empty. Security codes 15, 18 and 23 return 7 for a secured network and 8 otherwise. Firmware
 * codes 3, 24, 25 and 28 branch on auto-update support and a_2.v(). Code 4 switches a device that
 * is not an extender into WirelessRepeaterExtender mode. Every HNAP failure is ignored, so an
 * index is still returned.
 */
package app.setup;

import app.api.HnapClient;
import app.device.session.RouterStore;
import app.nav.IndexProvider;
import android.text.TextUtils;

import android.content.Context;

import com.drarano.router.hnap.data.OperationModeInfo;
import com.drarano.router.hnap.data.SecurityInfo;
import com.solsalix.unify.activity.KomfyApplication;

public final class StatusCodeTask
    implements IndexProvider
{

    public final int code;

    public StatusCodeTask(int i)
    {
        code = i;
    }

    @Override
    public final int getIndex()
    {
        // These locals are default results; a case may overwrite one before returning it, and each
        // case reads only the ones it needs.
        int i = 105;
        int i1 = 11;
        int i2 = 104;
        int i3 = 8;
        int i4 = 10;
        int i5 = 29;
        int i6 = 19;
        int i7 = 21;
        int i8 = -3;
        switch(code)
        {
        case 0:
            // Example: an empty 2.4 GHz SSID gives -3; any other SSID gives 29.
            return TextUtils.isEmpty(RouterStore.getDevice().Get24GSSID()) ? -3 : i5;
        case 1:
            // Reads the static a_2.e flag: 28 when set, otherwise -3.
            return android.support.v4.media.session.a_2.e ? 28 : i8;
        case 2:
            return 113;
        case 3:
            // Without GetFirmwareAutoUpdate support, the result is 20 when a_2.v() holds and 21
            // otherwise; with support, it stays 19.
            if(!RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate"))
            {
                Context context = KomfyApplication.appContext;
                if(android.support.v4.media.session.a_2.v())
                    i6 = 20;
                else
                    i6 = 21;
            }
            return i6;
        case 4:
            // An extender gives 107. Any other device is switched to extender mode and gives 105
            // even when the HNAP call fails.
            if(RouterStore.getDevice().IsExtender())
            {
                i = 107;
            } else
            {
                android.support.v4.media.session.a_2.settingsChanging = true;
                OperationModeInfo operationmodeinfo = RouterStore.getDevice().operationModeInfo;
                operationmodeinfo.CurrentOPMode = "WirelessRepeaterExtender";
                try
                {
                    HnapClient.setOperationMode(operationmodeinfo);
                }
                catch(Throwable throwable) { }
            }
            return i;
        case 5:
            return 115;
        case 6:
            return 117;
        case 7:
            return 118;
        case 8:
            return TextUtils.isEmpty(RouterStore.getDevice().Get24GSSID()) ? -3 : i5;
        case 9:
            return 102;
        case 10:
            return 103;
        case 11:
            return 104;
        case 12:
            // A chosen model starting with COVR-110 gives 9; any other gives 10.
            return android.support.v4.media.session.a_2.chosenModel.startsWith("COVR-110") ? 9 : i4;
        case 13:
            return 1;
        case 14:
            // Both the 2.4 GHz and the 5 GHz SSID must be non-empty to reach 11; otherwise the
            // result is -3.
            return TextUtils.isEmpty(RouterStore.getDevice().Get24GSSID()) || TextUtils.isEmpty(RouterStore.getDevice().Get5GSSID()) ? -3 : i1;
        case 15:
        {
            // selectWifi must be non-null. A missing SecurityInfo, a null type or NONE gives 8;
            // any other type gives 7.
            SecurityInfo securityinfo = RouterStore.getDevice().selectWifi.SupportedSecurity;
            if(securityinfo != null)
            {
                String s = securityinfo.SecurityType;
                if(s != null && !s.equals("NONE"))
                    i3 = 7;
            }
            return i3;
        }
        case 16:
            return 14;
        case 17:
            return TextUtils.isEmpty(RouterStore.getDevice().Get24GSSID()) ? -3 : i;
        case 18:
        {
            SecurityInfo securityinfo1 = RouterStore.getDevice().selectWifi.SupportedSecurity;
            if(securityinfo1 != null)
            {
                String s1 = securityinfo1.SecurityType;
                if(s1 != null && !s1.equals("NONE"))
                    i3 = 7;
            }
            return i3;
        }
        case 19:
            return 15;
        case 20:
            return 20;
        case 21:
            return 12;
        case 22:
            return 19;
        case 23:
        {
            SecurityInfo securityinfo2 = RouterStore.getDevice().selectWifi.SupportedSecurity;
            if(securityinfo2 != null)
            {
                String s2 = securityinfo2.SecurityType;
                if(s2 != null && !s2.equals("NONE"))
                    i3 = 7;
            }
            return i3;
        }
        case 24:
            try
            {
                RouterStore.getDevice().firmwareAutoUpdate = HnapClient.getFirmwareAutoUpdate();
            }
            catch(Throwable throwable1) { }
            // If the fetch fails, the previous firmwareAutoUpdate value is read; a null value is
            // treated as auto update on. With auto update off the result is 10; otherwise 120 when v() holds, else the
            // default.
            if(RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate") && RouterStore.getDevice().firmwareAutoUpdate != null && !RouterStore.getDevice().firmwareAutoUpdate.AutoUpdate)
            {
                i1 = 10;
            } else
            {
                Context context1 = KomfyApplication.appContext;
                if(android.support.v4.media.session.a_2.v())
                    i1 = 120;
            }
            return i1;
        case 25:
            try
            {
                RouterStore.getDevice().firmwareAutoUpdate = HnapClient.getFirmwareAutoUpdate();
            }
            catch(Throwable throwable2) { }
            // Same check as code 24, but the fallback is 104: auto update off gives 10, otherwise
            // 120 when a_2.v() holds, else 104.
            if(RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate") && RouterStore.getDevice().firmwareAutoUpdate != null && !RouterStore.getDevice().firmwareAutoUpdate.AutoUpdate)
            {
                i2 = 10;
            } else
            {
                Context context2 = KomfyApplication.appContext;
                if(android.support.v4.media.session.a_2.v())
                    i2 = 120;
            }
            return i2;
        case 26:
            return 13;
        case 27:
            return 29;
        case 28:
            try
            {
                RouterStore.getDevice().firmwareAutoUpdate = HnapClient.getFirmwareAutoUpdate();
            }
            catch(Throwable throwable3) { }
            // The inverse of code 24's test: only an explicit auto update off keeps 19; otherwise
            // 20 or 21 by a_2.v().
            if(!RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate") || RouterStore.getDevice().firmwareAutoUpdate == null || RouterStore.getDevice().firmwareAutoUpdate.AutoUpdate)
            {
                Context context3 = KomfyApplication.appContext;
                if(android.support.v4.media.session.a_2.v())
                    i6 = 20;
                else
                    i6 = 21;
            }
            return i6;
        default:
        {
            Context context4 = KomfyApplication.appContext;
            // Codes above 28 give 20 when a_2.v() holds and 21 otherwise.
            return android.support.v4.media.session.a_2.v() ? 20 : i7;
        }
        }
    }
}
