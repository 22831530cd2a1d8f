/*
 * One MAC filter entry with device name, schedule name and status, built empty or from a reader,
 * where read errors are swallowed.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class MACInfo extends HNAPObject {
   public String MacAddress;

   public String DeviceName;

   public String ScheduleName;

   public boolean Status;

   public MACInfo() {
   }

   public MACInfo(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }

   }
}
