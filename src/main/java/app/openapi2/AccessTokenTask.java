/*
 * Fetches a login token on a background thread and hands it to the owning OpenApiHelper. The mode
 * picks the source. Mode 1 calls OpenApiUtils.requestApiToken with the owner's account info, mode
 * 2 calls requestAccessToken, and any other mode builds and sends a signed refresh-token request
 * itself. Each path leaves a LoginResponse in tokenResult. That result is wrapped in an
 * ApiResponse and passed in onPostExecute to owner.onDataUpdated under this task's eventId.
 */
package app.openapi2;

import app.logging.Logger;
import app.check.CommonUtils;
import app.openapi.util.OpenApiUtils;
import encoding.ByteEncodingUtil;

import android.os.AsyncTask;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class AccessTokenTask extends AsyncTask
{
	public LoginResponse tokenResult = null;
	public ApiResponse response = null;
	public final OpenApiHelper owner;
	public final Integer requestCode;
	public final Integer eventId;
	public final int mode;

	public AccessTokenTask(OpenApiHelper owner, int mode, Integer eventId, Integer requestCode)
	{
		this.owner = owner;
		this.requestCode = requestCode;
		this.eventId = eventId;
		this.mode = mode;
	}

	@Override
	public final Object doInBackground(Object[] params)
	{
		// The caller must pass a String array, as execute(new String[]{...}) does, or this cast
		// throws; mode 2 and the refresh path read two entries.
		String[] args = (String[]) params;
		if (mode == 1) {
			// The timestamp is in whole seconds: 12345678 ms becomes "12345".
			String timestamp = Long.toString(System.currentTimeMillis() / (1000L));
			tokenResult = OpenApiUtils.requestApiToken(owner.accountInfo, args[0], timestamp);
		}
		else if (mode == 2) {
			tokenResult = OpenApiUtils.requestAccessToken(args[0], args[1]);
		}
		else {
			String refreshToken = args[0];
			String host = args[1];
			
			LoginResponse result = new LoginResponse();
			String timestamp = Long.toString(System.currentTimeMillis() / (1000L));
			final String baseUrl = (host == null) ? "api.service.example" : host;
			final String pathAndQuery = "/oauth/access_token?client_id=" + OpenApiUtils.clientId
					+ "&grant_type=refresh_token&code=" + refreshToken + "&timestamp=" + timestamp;
			// The signature is a hash of the exact path and query plus the signing secret, so any
			// change to the query must also change what is hashed.
			final String url = OpenApiUtils.siteUrl(baseUrl) + pathAndQuery + "&sig=" + ByteEncodingUtil.hash(
					pathAndQuery + OpenApiUtils.signingSecret
			);
			
			// Only the host and path are logged; the query with the code and signature is left
			// out.
			Logger.logInfo("OpenApiUtils", "getAccessTokenFromRefreshToken", "access token request:" + OpenApiUtils.siteUrl(baseUrl) + "/oauth/access_token");
			HttpURLConnection connection = CommonUtils.openHttpConnection(url);
			try {
				connection.connect();
				int status = connection.getResponseCode();
				String responseBody = CommonUtils.readResponseBody(connection, status);
				
				// This is set before parsing so the HTTP status survives a JSON failure.
				result.statusCode = status;
				Logger.logInfo("OpenApiUtils", "getAccessTokenFromRefreshToken", "access token response:" + status);
				JSONTokener formatter = new JSONTokener(responseBody);
				Object json;
				if (status == 200){
					try{
						// A reply that is not a JSON object throws ClassCastException, which the
						// outer catch turns into statusCode -1.
						json = (JSONObject) formatter.nextValue();
						String accessToken = ((JSONObject) json).optString("access_token");
						String expireTime = ((JSONObject) json).optString("expires_in");
						result.accessToken = accessToken;
					}catch (JSONException je){
						Logger.logError("OpenApiUtils", "getAccessTokenFromRefreshToken", "getAccessTokenFromRefreshToken (JSONException)" +je.getMessage());
					}
				}else if (status == 400) {
					JSONObject root = null;
					try {
						root = (JSONObject) formatter.nextValue();
						JSONObject error = ((JSONObject) root).optJSONObject("error");
						String eventType = ((JSONObject) error).optString("type");
						String errCode = ((JSONObject) error).optString("code");
						String errMsg = ((JSONObject) error).optString("message");

						result.statusCode = status;
						// An empty or non-numeric code throws NumberFormatException and lands in
						// the outer catch, which sets statusCode to -1.
						result.errorCode = Integer.valueOf(errCode);
						result.errorMessage = errMsg;
					}catch (JSONException jsonexception){
						// For an unparseable error body, statusCode stays 400 and errorCode
						// becomes -1.
						result.errorCode = -1;
						Logger.logError("OpenApiUtils", "getAccessTokenFromRefreshToken", "(400) getAccessTokenFromRefreshToken (JSONException)" +jsonexception.getMessage());
						
					}
				}else{
					// Any other status keeps the raw body as the message, and errorCode stays at
					// its default of -1.
					result.statusCode = status;
					result.errorMessage = responseBody;
				}
		    }catch(Exception e){
		    	Logger.logError("OpenApiUtils", "getAccessTokenFromRefreshToken", "getAccessTokenFromRefreshToken (Exception)" +e.getMessage());
		    	e.getMessage();
		    	result.statusCode = -1;
			} finally {
			    	if (connection != null) {
					try {
						connection.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}        		
			    	}
			}
			tokenResult = result;
		}
		response = new ApiResponse();
		response.payload = tokenResult;
		response.requestCode = requestCode;
		response.statusCode = tokenResult.statusCode;
		response.message = tokenResult.errorMessage;
		// The response's eventId carries the login error code, while the task's own eventId routes
		// the result in onPostExecute.
		response.eventId = tokenResult.errorCode;
		return response;
	}

	@Override
	public final void onPostExecute(Object result)
	{
		ApiResponse response = (ApiResponse) result;
		if (response != null)
			owner.onDataUpdated(eventId.intValue(), response);
		super.onPostExecute(response);
	}
}
