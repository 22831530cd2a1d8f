/*
 * Holds WAN connection settings read from an HNAP reader: addressing, DNS, login credentials, idle
 * and MTU values, VPN and DS-Lite fields. The Password is decoded into plain text on read, from
 * one of two wire formats, and encoded again when the XML body is built, in the same way
 * WLanRadioSecurity handles its Key. Both XML variants also blank the MAC address unless
 * MacCloneEnable is set.
 */
package com.drarano.router.hnap.data;

import app.device.session.RouterStore;

import app.api.HNAPDataReader;

import java.security.SecureRandom;
import java.util.Objects;

import javax.crypto.spec.IvParameterSpec;

import encoding.ByteEncodingUtil;

import xml.XmlEscaper;

public class WanSettings extends HNAPObject {
    public boolean MacCloneEnable;
    public String  MacAddress;
    public String  Type;
    public String  Username;
    public String  Password;
    public String  HostName;
    public String  ServiceName;
	public DNSSettings ConfigDNS;
	public String  IPAddress;
	public String  SubnetMask;
	public String  Gateway;  
	public int     MaxIdleTime;  
	public boolean AutoReconnect;
	public int     MTU;   
	public String  VPNLocalIPAddress;
	public String  VPNLocalSubnetMask;
	public String  VPNLocalGateway;

	public String  DsLite_Configuration;
	public String  DsLite_AFTR_IPv6Address;
	public String  DsLite_B4IPv4Address;
	
	
	
    public WanSettings(HNAPDataReader reader) {
        // Strings start empty, so a reply missing a field leaves it non-null. ConfigDNS stays null
        // until read, and booleans and integers keep Java defaults.
        this.Type = "";
        this.Username = "";
        this.Password = "";
        this.HostName = "";
        this.ServiceName = "";
        this.IPAddress = "";
        this.SubnetMask = "";
        this.Gateway = "";
        this.MacAddress = "";
        this.VPNLocalIPAddress = "";
        this.VPNLocalSubnetMask = "";
        this.VPNLocalGateway = "";
        this.DsLite_Configuration = "";
        this.DsLite_AFTR_IPv6Address = "";
        this.DsLite_B4IPv4Address = "";

		try {
			Read(reader);
            // Exactly one space marks "<cipher hex> <iv hex>"; a password containing one space
            // would be treated as encrypted. A password that does not decrypt ends empty, as with
            // any other failure here.
            if (Password != null && Password.split(" ").length == 2) {
                Password = Objects.requireNonNull(Device.Decode2(ByteEncodingUtil.fromHex(Password.split(" ")[0]), 
                						RouterStore.encryptionKeyCopy, 
										new IvParameterSpec(ByteEncodingUtil.fromHex(Password.split(" ")[1]))));
            } else if (Password.isEmpty()) {
            	Password = "";
            } else {
                // A non-empty password without exactly two space-separated parts is passed to
                // Device.Decode instead.
                Password = Device.Decode(Password);
            }
		} catch (Throwable t) {
			// This covers a null Password, which throws when it reaches isEmpty, as well as any
			// decoding failure.
			Password = "";
		}
	}
	
    @Override
    public String CreateXMLBody()
    {
    	String temp = super.CreateXMLBody();
    	
        // The element is matched against the escaped password. If the base XML holds it
        // differently, nothing is replaced and the element keeps its plain text.
        Object[] paramsOld = {"Password", XmlEscaper.escaper.escape(Password)};
        Object[] params1 = {"Password", Device.Encode(Password)};
        temp = temp.replace(String.format("<%1$s>%2$s</%1$s>", paramsOld), 
        			String.format("<%1$s>%2$s</%1$s>", params1));
        
        // Without MAC cloning the MAC address is sent empty
        if ( !MacCloneEnable ) {
        	// Matches the address text exactly as stored, so the element is only cleared when the
        	// base XML wrote the same text.
        	temp = temp.replace( "<MacAddress>" + MacAddress + "</MacAddress>", "<MacAddress></MacAddress>");
        }

    	return temp;
    }

    @Override
    public String CreateXMLBody(IvParameterSpec iv)
    {
    	String temp = super.CreateXMLBody();
    	
        Object[] paramsOld = {"Password", XmlEscaper.escaper.escape(Password)};
        Object[] params1 = new Object[2];
        params1[0] = "Password";
        byte[] ivBytes = new byte[16];
        // A new 16-byte IV is drawn on each call, so two calls on the same password give different
        // ciphertext. The IV hex follows after one space for the constructor to split.
        new SecureRandom().nextBytes(ivBytes);

        IvParameterSpec iv2 = new IvParameterSpec(ivBytes);
        params1[1] = Device.Encode2(Password.getBytes(), 
        							RouterStore.encryptionKeyCopy, 
        									iv2) + " " + ByteEncodingUtil.toHex(iv2.getIV());
        temp = temp.replace(String.format("<%1$s>%2$s</%1$s>", paramsOld), 
        			String.format("<%1$s>%2$s</%1$s>", params1));
        
        // The same MAC blanking as the plain variant, done after the password swap.
        if ( !MacCloneEnable ) {
        	temp = temp.replace( "<MacAddress>" + MacAddress + "</MacAddress>", "<MacAddress></MacAddress>");
        }

    	return temp;
    }
}
