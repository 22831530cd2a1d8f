/*
 * Sends a request that revokes an access token and logs the reply, without reporting back to any
 * caller. The first argument is the token. The second picks the host, with a default when it is
 * null. Failures are only logged, and the finally block disconnects the connection when one was
 * opened.
 */
package app.openapi2;

import app.logging.Logger;
import app.check.CommonUtils;
import app.openapi.util.OpenApiUtils;

import android.os.AsyncTask;

import java.net.HttpURLConnection;

import org.json.JSONTokener;

public final class RevokeTokenTask extends AsyncTask
{
	@Override
	public final Object doInBackground(Object[] objects)
	{
		String[] args = (String[]) objects;
		String token = args[0];
		String refreshToken = args[1];
		String timestamp = Long.toString(System.currentTimeMillis() / 1000L);

		// The second argument is used as the host here, whatever its name suggests.
		final String baseUrl = (refreshToken == null) ? "api.service.example" : refreshToken;
		final String revokeUrl = OpenApiUtils.siteUrl(baseUrl) + "/oauth/revoke?client_id=" + OpenApiUtils.clientId
				+ "&access_token=" + token + "&revoke_type=token";

		Logger.logInfo("OpenApiUtils", "revocationToken", "revoke token request:" + OpenApiUtils.siteUrl(baseUrl) + "/oauth/revoke");
		HttpURLConnection connection = CommonUtils.openHttpConnection(revokeUrl);
		try {
			connection.connect();
			int status = connection.getResponseCode();
			String responseBody = CommonUtils.readResponseBody(connection, status);
			
			Logger.logInfo("OpenApiUtils", "revocationToken", "revoke token response:" + responseBody);
			new JSONTokener(responseBody);
		    }catch(Exception e){
				Logger.logError("OpenApiUtils", "revocationToken", "revocationToken (Exception)" +e.getMessage());
				e.getMessage();
		    } finally {
			    	if (connection != null) {
					try {
						connection.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}        		
			    	}
			}
			// The task always yields null, so onPostExecute receives null and the cast there
			// succeeds.
			return null;
	}

	@Override
	public final void onPostExecute(Object o)
	{
		super.onPostExecute((ApiResponse)o);
	}
}
