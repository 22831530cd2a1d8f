package app.openapi2;

// Callback receiving responses from OpenApiHelper
public interface ResponseListener
{
	/**
	 * The int is the mode passed by the caller. Implementations decide what to do from
	 * response.requestCode.
	 */
	public abstract void onResponse(int loginActivity, ApiResponse loginrawresponse);
}
