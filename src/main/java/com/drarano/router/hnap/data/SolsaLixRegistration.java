/*
 * Registration request for a solsaLix account, holding the registration flag, account, access
 * token and site, with status fields for the reply. Both XML builders write the same four tags in
 * the same order. The plain one passes Site through Device.Encode, while the IV one passes the
 * Site bytes, the stored key and a new random IV to Device.Encode2.
 */
package com.drarano.router.hnap.data;

import app.device.session.RouterStore;

import app.api.HNAPDataReader;

import java.security.SecureRandom;

import javax.crypto.spec.IvParameterSpec;

import encoding.ByteEncodingUtil;

public class SolsaLixRegistration extends HNAPObject {
   /**
    * String fields start empty rather than null, so the builders print an empty tag unless a
    * caller sets null.
    */
   public boolean Registration = false;

   public String Account = "";

   public String AccessToken = "";

   public int SolsaLixNo;

   public String Site = "";
   public String RegistrationStatus = "";

   public String RegistrationErrorCode = "";

   public SolsaLixRegistration() {
   }

   public SolsaLixRegistration(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }

   }

   @Override
   public String CreateXMLBody() {
      String body="";
      // Values go in through String.format with no escaping, apart from what Encode does to Site,
      // and the boolean prints as true or false.
      body += String.format("<%1$s>%2$s</%1$s>","Registration", this.Registration);
      body += String.format("<%1$s>%2$s</%1$s>", "Account", this.Account);
      body += String.format("<%1$s>%2$s</%1$s>", "AccessToken", this.AccessToken);
      body += String.format("<%1$s>%2$s</%1$s>", "Site", Device.Encode(this.Site));

      return body;
   }

   @Override
   public String CreateXMLBody(IvParameterSpec iv) {
      byte[] mIV;
      SecureRandom random = new SecureRandom();
      mIV = new byte[16];
      // Sixteen random bytes from SecureRandom form the IV that replaces the iv argument.
      random.nextBytes(mIV);
      // the site is always encrypted with a freshly generated IV, sent after the cipher text
      iv = new IvParameterSpec(mIV);

      String body="";
      body += String.format("<%1$s>%2$s</%1$s>","Registration", this.Registration);
      body += String.format("<%1$s>%2$s</%1$s>", "Account", this.Account);
      body += String.format("<%1$s>%2$s</%1$s>", "AccessToken", this.AccessToken);
      // The Site tag holds the Encode2 result, a space, then the IV encoded by ByteEncodingUtil;
      // Site must be non-null, and getBytes uses the platform default charset.
      body += String.format("<%1$s>%2$s</%1$s>", "Site", Device.Encode2(this.Site.getBytes(), RouterStore.encryptionKeyCopy, iv)+ " " + ByteEncodingUtil.encodeBytes(iv.getIV()));

      return body;
   }
}
