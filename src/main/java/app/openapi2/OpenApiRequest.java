/*
 * Listener that drives a two-step login by request code. A successful 1058 reply stores its
 * payload as the account's deviceId and asks the owner for region info. A 1023 reply removes the
 * listener and, on success, starts an OpenApiTask in mode 2 with the token, app id and domain
 * under code 1620. Failures are reported to the owner as event 1620. Replies with other codes are
 * ignored and the listener stays registered.
 */
package app.openapi2;

import android.os.AsyncTask;

public final class OpenApiRequest implements ResponseListener 
{ 
    public final OpenApiHelper owner;
    public final String token;
    public final String appId;
    public final String domain;

    public OpenApiRequest(OpenApiHelper owner, String token, String appId, String domain) {
        this.owner = owner;
        this.token = token;
        this.appId = appId;
        this.domain = domain;
    }

    @Override
    public final void onResponse(int mode, ApiResponse loginRawResponse) {
        if (loginRawResponse.requestCode == 1058) {
            if (loginRawResponse.statusCode == 200) {
                String deviceId = (String) loginRawResponse.payload;
                owner.accountInfo.deviceId = deviceId;
                owner.fetchRegionInfo(deviceId);
            } else {
                owner.removeListener(this);
                owner.onDataUpdated(1620, loginRawResponse);
            }
        } else if (loginRawResponse.requestCode == 1023) {
            owner.removeListener(this);
            if (loginRawResponse.statusCode == 200) {
                OpenApiTask task = new OpenApiTask(owner, Integer.valueOf(1620), 2);
                // executeOnExecutor exists only from API level 11, so older systems fall back to
                // execute.
                if (owner.sdkVersion >= 11) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{token, appId, domain});
                } else {
                    task.execute(new String[]{token, appId, domain});
                }
            } else {
                owner.onDataUpdated(1620, loginRawResponse);
            }
        }
    }
}
