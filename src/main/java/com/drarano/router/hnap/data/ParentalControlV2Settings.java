/*
 * Parental control on/off flag plus the device's limits on profiles, devices per profile and
 * domain filters, as read from a reader.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class ParentalControlV2Settings extends HNAPObject {
   public boolean Enabled;

   public int MaxNumOfProfile;

   public int MaxNumOfDevicePerProfile;

   public int MaxNumOfDomainFilter;

   public ParentalControlV2Settings(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }

   }
}
