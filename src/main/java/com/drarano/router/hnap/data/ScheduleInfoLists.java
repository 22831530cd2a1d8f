/*
 * A named list of ScheduleInfo entries, built empty by ScheduleBitmapSettings.ToScheduleSettings
 * or read from a reader; Get and Length need the list to be set first.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class ScheduleInfoLists extends HNAPObject {

   public String ScheduleName;

   public ArrayList<ScheduleInfo> ScheduleInfo;

   public ScheduleInfoLists() {
   }

   public ScheduleInfoLists(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }

   }
   public ScheduleInfo Get(int index) {
      return this.ScheduleInfo.get(index);
   }

   public int Length() {
      return this.ScheduleInfo.size();
   }
}
