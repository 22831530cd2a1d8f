/*
 * One named schedule held as a bitmap string, either built empty or read from a reader;
 * ScheduleBitmapSettings turns it into time ranges.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class ScheduleBitmapLists extends HNAPObject {
   public String Bitmap;

   public String ScheduleName;

   public ScheduleBitmapLists() {
   }

   public ScheduleBitmapLists(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }

   }
}
