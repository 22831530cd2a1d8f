/*
 * Holds device details read through an HNAP reader and writes a SetDeviceSettings body with the
 * device name, presentation URL, CAPTCHA flag, a password-change flag and the admin password, plus
 * TZLocation when the router reported it. The plain body encrypts the password with the native
 * Device.Encode, while the IV variant uses Device.Encode2 with RouterStore.encryptionKeyCopy. The
 * password is staged through ChangePassword and is empty by default.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;
import app.device.session.RouterStore;
import encoding.ByteEncodingUtil;
import strings.ConditionChecker;
import format.ConcatHelper;

import java.util.ArrayList;

import javax.crypto.spec.IvParameterSpec;

public class DeviceSettings extends HNAPObject {
	public String Type = "";
	public String DeviceName = "";
	public String VendorName = "";
	public String ModelDescription = "";
	public String ModelName = "";
	public String FirmwareVersion = "";
	public String FirmwareVariant = "Default";
	public String LatestFirmwareVersion = "";
	public String HardwareVersion = "";
	public String PresentationURL = "";
	public ArrayList<String> SOAPActions;
	public String SupportSolsaLixStatus;
	public String SupportSolsaLixAbilities;
	public ArrayList<String> SubDeviceURLs;
    public String DCS;
    public boolean SharePortStatus;
    public ArrayList<TaskExtension> Tasks;
    public String BundleName;
    public boolean CAPTCHA;
    public String TZLocation;
	public boolean IsFullPauseInternet;

	private String AdminPassword = "";

	/**
	 * Read failures are swallowed, so fields not reached keep their initial values: empty strings,
	 * "Default" for FirmwareVariant, and null lists.
	 */
	public DeviceSettings(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable e) {
		}
	}

	@Override
	public String CreateXMLBody() {
		// Each element uses the same pattern, so DeviceName "Home" becomes
		// "<DeviceName>Home</DeviceName>".
		StringBuilder xml = ConditionChecker.newStringBuilder(String.format("<%1$s>%2$s</%1$s>", "DeviceName", DeviceName)
				.concat(String.format("<%1$s>%2$s</%1$s>", "PresentationURL", PresentationURL)));
		String s = ConcatHelper.appendFormatted("<%1$s>%2$s</%1$s>", new Object[]{"CAPTCHA", CAPTCHA}, xml);
		// ChangePassword is true exactly when a non-empty password is staged, and the
		// AdminPassword element below follows the same test.
		s = ConcatHelper.appendFormatted("<%1$s>%2$s</%1$s>", new Object[]{"ChangePassword", AdminPassword.length() != 0}, ConditionChecker.newStringBuilder(s));


		if (AdminPassword.length() != 0)
			s = ConcatHelper.appendFormatted("<%1$s>%2$s</%1$s>", new Object[]{"AdminPassword", Device.Encode(AdminPassword)}, ConditionChecker.newStringBuilder(s));
		else
			s = ConcatHelper.appendFormatted("<%1$s>%2$s</%1$s>", new Object[]{"AdminPassword", ""}, ConditionChecker.newStringBuilder(s));

		// TZLocation is sent only when GetOriginal() contains that text, so routers that never
		// reported it do not receive the element.
		if (GetOriginal().contains("TZLocation"))
			s = ConcatHelper.appendFormatted("<%1$s>%2$s</%1$s>", new Object[]{"TZLocation", TZLocation}, ConditionChecker.newStringBuilder(s));

		return s;
	}
	
	/**
	 * Differs from the plain body only in how a staged password is encrypted.
	 */
	@Override
	public String CreateXMLBody(IvParameterSpec iv) {
		StringBuilder xml = ConditionChecker.newStringBuilder(String.format("<%1$s>%2$s</%1$s>", "DeviceName", DeviceName)
				.concat(String.format("<%1$s>%2$s</%1$s>", "PresentationURL", PresentationURL)));
		String s = ConcatHelper.appendFormatted("<%1$s>%2$s</%1$s>", new Object[]{"CAPTCHA", CAPTCHA}, xml);
		s = ConcatHelper.appendFormatted("<%1$s>%2$s</%1$s>", new Object[]{"ChangePassword", AdminPassword.length() != 0}, ConditionChecker.newStringBuilder(s));


		// The encrypted password is followed by the encoded IV
		if (AdminPassword.length() != 0)
			s = ConcatHelper.appendFormatted("<%1$s>%2$s</%1$s>", new Object[]{"AdminPassword", Device.Encode2(AdminPassword.getBytes(), RouterStore.encryptionKeyCopy, iv) + " " + ByteEncodingUtil.toText(iv.getIV())}, ConditionChecker.newStringBuilder(s));
		else
			s = ConcatHelper.appendFormatted("<%1$s>%2$s</%1$s>", new Object[]{"AdminPassword", ""}, ConditionChecker.newStringBuilder(s));

		if (GetOriginal().contains("TZLocation"))
			s = ConcatHelper.appendFormatted("<%1$s>%2$s</%1$s>", new Object[]{"TZLocation", TZLocation}, ConditionChecker.newStringBuilder(s));

		return s;
	}

	public void ChangePassword(String newPassword) {
		AdminPassword = newPassword;
	}

	public String GetChangePassword() {
		return AdminPassword;
	}
}
