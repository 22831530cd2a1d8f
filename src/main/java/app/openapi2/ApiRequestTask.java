/*
 * Runs OpenApiUtils.requestUserToken off the main thread. It passes the function name, region and
 * message from the arguments, a timestamp in seconds, and the owner's account info, app key, app
 * secret and mode. It then stamps the request code on the reply and delivers it to the owner as
 * event 1019.
 */
package app.openapi2;

import app.openapi.util.OpenApiUtils;

import android.os.AsyncTask;

public final class ApiRequestTask extends AsyncTask
{
	public final OpenApiHelper owner;
	public final Integer requestCode;
	public final int mode;

	public ApiRequestTask(OpenApiHelper owner, Integer requestCode, int mode)
	{
		this.owner = owner;
		this.requestCode = requestCode;
		this.mode = mode;
	}

	@Override
	public final Object doInBackground(Object[] params)
	{
		// The arguments must be a String array of at least three entries.
		String[] args = (String[]) params;
		String function = args[0];
		String region = args[1];
		String apiMessage = args[2];
		String now = Long.toString(System.currentTimeMillis() / (1000L));
		ApiResponse apiResponse = OpenApiUtils.requestUserToken(owner.accountInfo, function, region, apiMessage, now, owner.appKey, owner.appSecret, mode);
		apiResponse.requestCode = requestCode;
		return apiResponse;
	}

	@Override
	public final void onPostExecute(Object apiResponse)
	{
		super.onPostExecute(apiResponse);
		owner.onDataUpdated(1019, (ApiResponse)apiResponse);
	}
}
