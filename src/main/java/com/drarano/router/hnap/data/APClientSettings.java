package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import app.device.session.RouterStore;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Objects;

import javax.crypto.spec.IvParameterSpec;

import encoding.ByteEncodingUtil;

import xml.XmlEscaper;

/**
 * Wireless client settings; Key is held in plain text here and encoded only when written out.
 */
public class APClientSettings extends HNAPObject {
	public String RadioID = "";
	public boolean Enabled;
	public String SSID = "";
	public String MacAddress = "";
	public int ChannelWidth;
	public String Key = "";

	public ArrayList<SecurityInfo> SupportedSecurity;

	public APClientSettings() {
	}

	/**
	 * Swaps the escaped Key element built by the superclass for one carrying the encoded key, so
	 * the match depends on the superclass emitting exactly this tag form.
	 */
	@Override
	public String CreateXMLBody() {
		String XML = super.CreateXMLBody();
		return XML.replace(String.format("<%1$s>%2$s</%1$s>", "Key",
				XmlEscaper.escaper.escape(Key)), String.format(
				"<%1$s>%2$s</%1$s>", "Key", Device.Encode(Key)));
	}

	/**
	 * Writes Key as "<cipher text> <IV>" in one element; the single space is what the reading
	 * constructor splits on.
	 */
	@Override
	public String CreateXMLBody(IvParameterSpec IV) {
		// A fresh random IV is generated for the key; it is sent along with the encrypted key
		SecureRandom random = new SecureRandom();
		byte[] ivBytes = new byte[16];
		random.nextBytes(ivBytes);
		IvParameterSpec freshIV = new IvParameterSpec(ivBytes);
		String Empty = Key;
		String KeyNew = String.format("<%1$s>%2$s</%1$s>", "Key",
				XmlEscaper.escaper.escape(Empty));
		String Payload = String.format("<%2$s>%1$s %3$s</%2$s>",
				Device.Encode2(Key.getBytes(),
						RouterStore.encryptionKeyCopy, freshIV),
				"Key",
				ByteEncodingUtil.toHex(freshIV.getIV()));

		// The superclass body still holds the plain escaped key; replacing it leaves only the
		// encrypted form.
		String old = super.CreateXMLBody();
		return old.replace(KeyNew, Payload);

	}

	/**
	 * Any failure while reading or decoding is swallowed, leaving fields as far as they got and
	 * Key empty.
	 */
	public APClientSettings(HNAPDataReader Source) {
		try {
			this.Read(Source);

			// An encrypted key arrives as "<cipher text> <IV>"
			if (Key != null && Key.split(" ").length == 2) {
				this.Key = Objects.requireNonNull(Device.Decode2(
						ByteEncodingUtil.fromHex(Key.split(" ")[0]),
						RouterStore.encryptionKeyCopy, new IvParameterSpec(
								ByteEncodingUtil.fromHex(Key.split(" ")[1]))));
			} else if (Key.isEmpty()) {
				this.Key = "";
			} else {
				this.Key = Device.Decode(this.Key);
			}
		} catch (Throwable e) {
			this.Key = "";
		}
	}
}
