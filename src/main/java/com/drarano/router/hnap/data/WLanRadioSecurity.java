/*
 * Holds one radio's security settings, including two RADIUS servers, and keeps the Key as plain
 * text in memory while it is sent encoded. The constructor decodes the Key from one of two
 * formats. Each CreateXMLBody variant takes the base XML and swaps the plain Key element for an
 * encoded one. Both directions use Device helpers and the shared RouterStore key.
 */
package com.drarano.router.hnap.data;

import app.device.session.RouterStore;

import app.api.HNAPDataReader;

import java.security.SecureRandom;
import java.util.Objects;

import javax.crypto.spec.IvParameterSpec;

import encoding.ByteEncodingUtil;

import xml.XmlEscaper;

public class WLanRadioSecurity extends HNAPObject {
    public String  RadioID;
    public boolean Enabled;
    public String  Type;
    public String  Encryption;
    public String  Key;
    public String  KeyRenewal;
    
    public String  RadiusIP1;
    public String  RadiusPort1;
    public String  RadiusSecret1;
    public String  RadiusIP2;
    public String  RadiusPort2;
    public String  RadiusSecret2;
    
    // The plain Key element is swapped for its encoded form
    @Override
    public String CreateXMLBody()
    {
    	String temp = super.CreateXMLBody();
    	
        // The element is searched with the escaped key. If the base XML holds it in any other
        // form, replace finds nothing and the element is left as it was.
        Object[] paramsOld = {"Key", XmlEscaper.escaper.escape(Key)};
        Object[] params1 = {"Key", Device.Encode(Key)};
        temp = temp.replace(String.format("<%1$s>%2$s</%1$s>", paramsOld), 
        			String.format("<%1$s>%2$s</%1$s>", params1));

    	return temp;
    }

    // The Key is encrypted with a fresh random IV, sent as "<cipher> <iv hex>"
    @Override
    public String CreateXMLBody(IvParameterSpec iv)
    {
    	String temp = super.CreateXMLBody();
    	
        Object[] paramsOld = {"Key", XmlEscaper.escaper.escape(Key)};
        Object[] params1 = new Object[2];
        params1[0] = "Key";
        byte[] ivBytes = new byte[16];
        // Sixteen random bytes form the IV, and its hex follows the ciphertext after one space,
        // the layout the constructor splits on.
        new SecureRandom().nextBytes(ivBytes);

        IvParameterSpec iv2 = new IvParameterSpec(ivBytes);
        params1[1] = Device.Encode2(Key.getBytes(), 
        							RouterStore.encryptionKeyCopy, 
									iv2) + " " + ByteEncodingUtil.toHex(iv2.getIV());
        temp = temp.replace(String.format("<%1$s>%2$s</%1$s>", paramsOld), 
        			String.format("<%1$s>%2$s</%1$s>", params1));

    	return temp;
    }
    
    /**
     * Every string starts empty before reading, so fields absent from the reply stay non-null.
     */
    public WLanRadioSecurity(HNAPDataReader reader) {
        this.RadioID = "";
        this.Type = "";
        this.Encryption = "";
        this.Key = "";
        this.KeyRenewal = "";
        this.RadiusIP1 = "";
        this.RadiusPort1 = "";
        this.RadiusSecret1 = "";
        this.RadiusIP2 = "";
        this.RadiusPort2 = "";
        this.RadiusSecret2 = "";
        
		try {
			Read(reader);
            if (Key != null && Key.split(" ").length == 2) {
                // The first part is the ciphertext hex and the second is the IV hex, decrypted
                // with the shared key. A null result makes requireNonNull throw, which ends in the
                // catch.
                Key = Objects.requireNonNull(Device.Decode2(ByteEncodingUtil.fromHex(Key.split(" ")[0]), 
                						RouterStore.encryptionKeyCopy, 
										new IvParameterSpec(ByteEncodingUtil.fromHex(Key.split(" ")[1]))));
            } else if (Key.isEmpty()) {
                Key = "";
            } else {
                Key = Device.Decode(Key);
            }
		} catch (Throwable t) {
			// Any failure, including a null Key reaching isEmpty, leaves the Key empty rather than
			// partly decoded.
			Key = "";
		}
	}
}
