/*
 * Listener for the same two-step flow as OpenApiRequest, reporting under 1618. A successful 1058
 * reply stores its payload as the account's deviceId and requests region info. A 1023 reply
 * removes the listener and, on success, runs an OpenApiTask in mode 0 with the token, device id
 * and a null third argument. Failures go to the owner as event 1618, and other request codes are
 * ignored.
 */
package app.openapi2;

import android.os.AsyncTask;

public final class TokenCallback implements ResponseListener {
    public final OpenApiHelper owner;
    public final String token;
    public final String deviceId;

    public TokenCallback(OpenApiHelper owner, String token, String deviceId) {
        this.owner = owner;
        this.token = token;
        this.deviceId = deviceId;
    }

    @Override
    public final void onResponse(int mode, ApiResponse loginRawResponse) {
        if (loginRawResponse.requestCode == 1058) {
            if (loginRawResponse.statusCode == 200) {
                String refreshToken = (String) loginRawResponse.payload;
                owner.accountInfo.deviceId = refreshToken;
                owner.fetchRegionInfo(refreshToken);
            } else {
                owner.removeListener(this);
                owner.onDataUpdated(1618, loginRawResponse);
            }
        } else if (loginRawResponse.requestCode == 1023) {
            owner.removeListener(this);
            if (loginRawResponse.statusCode == 200) {
                OpenApiTask task = new OpenApiTask(owner, Integer.valueOf(1618), 0);
                // Thread-pool execution needs API level 11 or later.
                if (owner.sdkVersion >= 11) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{token, deviceId, null});
                } else {
                    task.execute(new String[]{token, deviceId, null});
                }
            } else {
                owner.onDataUpdated(1618, loginRawResponse);
            }
        }
    }
}
