/*
 * Capabilities of one radio read from a reader: ID, frequency, policy name, supported modes,
 * channels, wide channels, security options and country code.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class RadioInfo extends HNAPObject {
   public String RadioID;
   public int Frequency;
   public String PolicyName;
   public ArrayList<String> SupportedModes;
   public ArrayList<WideChannel> WideChannels;
   public ArrayList<Integer> Channels;
   public ArrayList<SecurityInfo> SupportedSecurity;

   public String CountryCode;
   public RadioInfo(HNAPDataReader hnapDataReader) {
      // The three strings start empty so they are not null if Read throws before reaching them.
      this.RadioID = "";
      this.PolicyName = "";
      this.CountryCode = "";
      try {
         this.Read(hnapDataReader);
         // some devices send the tag as <Countrycode>, which Read does not map
         if (this.CountryCode == null || this.CountryCode.equals("")) {
            if (this.GetOriginal().contains("<Countrycode>")) {
               // The value starts 13 characters after the opening tag, the length of
               // '<Countrycode>', and ends at the closing tag, so '<Countrycode>US</Countrycode>'
               // in the GetOriginal text gives 'US'.
               int index = this.GetOriginal().indexOf("<Countrycode>") + 13;
               int indexEnd = this.GetOriginal().indexOf("</Countrycode>");
               if (index >= 0 && indexEnd >= 0) {
                  this.CountryCode = this.GetOriginal().substring(index, indexEnd);
               }
            }
         }
      } catch (Throwable e) {
      }

   }
}
