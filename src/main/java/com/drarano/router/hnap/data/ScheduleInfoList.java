/*
 * A named list of ScheduleInfo entries read from a reader, with Get and Length that throw
 * NullPointerException if the list was never set.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class ScheduleInfoList extends HNAPObject {
   public String ScheduleName;

   public ArrayList<ScheduleInfo> ScheduleInfo;

   public ScheduleInfoList(HNAPDataReader reader) {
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
