/*
 * One parental control profile with UUID, name, device list, filter rules, three schedule bitmaps,
 * state and pause flag. The empty constructor prepares a blank profile with empty strings, an
 * empty device list and empty filter rules, while the reader constructor reads one and then
 * upper-cases its bitmaps.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class ParentalProfile extends HNAPObject {
   public String UUID;
   public String Name;
   public ArrayList<String> Devices;

   public FilterRules ProfileFilter;
   public String LastSeen;
   public String StandardScheduleBitmap;
   public String BedTimeScheduleBitmap;
   public String BedTimeScheduleBitmap2;

   public String State;

   public boolean IsFullPauseInternet;
   public boolean Delete;
   /**
    * LastSeen and State are left null here, and Delete starts false.
    */
   public ParentalProfile() {
      this.UUID = "";
      this.Name = "";
      this.Devices = new ArrayList<>();
      this.ProfileFilter = new FilterRules();
      this.StandardScheduleBitmap = "";
      this.BedTimeScheduleBitmap = "";
      this.BedTimeScheduleBitmap2 = "";
      this.Delete = false;
   }

   public ParentalProfile(HNAPDataReader reader) {
      try {
         this.Read(reader);
         // Each bitmap is upper-cased, so 'ff0a' becomes 'FF0A'; null or empty values are skipped,
         // and if Read throws the upper-casing does not happen at all.
         if (this.StandardScheduleBitmap != null && !this.StandardScheduleBitmap.isEmpty()) {
            this.StandardScheduleBitmap = this.StandardScheduleBitmap.toUpperCase();
         }

         if (this.BedTimeScheduleBitmap != null && !this.BedTimeScheduleBitmap.isEmpty()) {
            this.BedTimeScheduleBitmap = this.BedTimeScheduleBitmap.toUpperCase();
         }

         if (this.BedTimeScheduleBitmap2 != null && !this.BedTimeScheduleBitmap2.isEmpty()) {
            this.BedTimeScheduleBitmap2 = this.BedTimeScheduleBitmap2.toUpperCase();
         }
      } catch (Throwable e) {
      }

   }
}
