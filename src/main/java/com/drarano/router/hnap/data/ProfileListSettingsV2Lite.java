/*
 * Holds the parental profiles read from a reader; the list can stay null if reading fails.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class ProfileListSettingsV2Lite extends HNAPObject {

   public ArrayList<ParentalProfile> ProfileList;

   public ProfileListSettingsV2Lite(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }
   }
}
