package app.openapi2;

import app.scene.SceneConfig;

import java.io.Serializable;

public final class AccountData implements Serializable
{
	/**
	 * The refresh token starts as null; the access token starts empty, as after reset().
	 */
	public String accessToken = "";
	public String refreshToken;
	/** The app's own token at the account's host (reply 1023), sent with the site requests. */
	public String appToken = "";
	/** The token the relay knows this phone by; empty until one is stored. */
	public String deviceToken = "";
	public String userId = "";
	public String email = "";
	public String phone = "";
	public String deviceId = "";
	public String deviceName = "";
	public String model = "";
	public String firmware = "";
	public String ipAddress = "";
	public Boolean loggedIn = Boolean.FALSE;
	public String password = "";
	public String region = "";
	public TaggedValue statusText = new TaggedValue(1);
	public final TaggedValue errorInfo = new TaggedValue(0);
	public SceneConfig session = new SceneConfig();
	public boolean loaded = false;
	
	/**
	 * refreshToken is left unchanged, and accessToken becomes "" rather than null.
	 */
	public final void reset()
	{
		userId = "";
		email = "";
		phone = "";
		deviceId = "";
		deviceName = "";
		model = "";
		firmware = "";
		ipAddress = "";
		loggedIn = Boolean.FALSE;
		password = "";
		region = "";
		// errorInfo is final, so its value is cleared in place. Anyone holding the object sees the
		// reset, and kind 0 now holds "" instead of null.
		errorInfo.value = "";
		statusText.value = "";
		loaded = false;
		// A fresh session is created, so references to the old SceneConfig keep the old state.
		session = new SceneConfig();
		accessToken = "";
		appToken = "";
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final void setRegion(String region) {
		this.region = region;
	}

	public final void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public final void setEmail(String email) {
		this.email = email;
	}
}
