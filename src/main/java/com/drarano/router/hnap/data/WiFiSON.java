package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

/**
 * One node of the WiFiSON topology and the node it is linked to.
 */
public class WiFiSON extends HNAPObject {
   public String MacAddress = "";
   public String UplinkMacAddress = "";
   public String WiFiSONRole;

   public WiFiSON() {
   }

   public WiFiSON(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }
   }
}
