/*
 * Holds one token reply; statusCode is 0 and errorCode is -1 until filled.
 */
package app.openapi2;

public final class LoginResponse
{
	public String accessToken;
	public String errorMessage;
	public int statusCode = 0;
	public int errorCode = -1;
}
