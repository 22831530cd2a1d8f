/*
 * One schedule entry for a day number with start and end times, plus flags for all-day and 24-hour
 * form; entries read from a reader are normalised by Format right away.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class ScheduleInfo extends HNAPObject {
   public int ScheduleDate;

   public TimeInfo ScheduleStartTimeInfo;

   public TimeInfo ScheduleEndTimeInfo;
   public boolean ScheduleTimeFormat;

   public boolean ScheduleAllDay;

   /**
    * New entries start in 24-hour form, so Format only clears the PM flags for them.
    */
   public ScheduleInfo() {
      this.ScheduleTimeFormat = true;
   }

   /**
    * If Read or Format throws, the exception is swallowed and the entry may be left only partly
    * normalised.
    */
   public ScheduleInfo(HNAPDataReader reader) {
      try {
         this.Read(reader);
         this.Format();
      } catch (Throwable e) {
      }

   }

   /**
    * Normalises to 24-hour form: all-day becomes 00:00 to 24:00, otherwise PM hours below 12 get
    * 12 added.
    */
   public void Format() {
      // Both TimeInfo objects must be non-null, even for an all-day entry.
      if (this.ScheduleAllDay) {
         this.ScheduleStartTimeInfo.TimeHourValue = "00";
         this.ScheduleStartTimeInfo.TimeMinuteValue = "00";
         this.ScheduleEndTimeInfo.TimeHourValue = "24";
         this.ScheduleEndTimeInfo.TimeMinuteValue = "00";
      } else if (!this.ScheduleTimeFormat) {
         // Hours are parsed as integers, so a non-numeric hour throws NumberFormatException; '07'
         // with the PM flag set becomes '19', while '12' stays '12'.
         if (this.ScheduleStartTimeInfo.TimeMidDateValue && Integer.parseInt(this.ScheduleStartTimeInfo.TimeHourValue) < 12) {
            this.ScheduleStartTimeInfo.TimeHourValue = String.format("%02d", Integer.parseInt(this.ScheduleStartTimeInfo.TimeHourValue) + 12);
         }

         if (this.ScheduleEndTimeInfo.TimeMidDateValue && Integer.parseInt(this.ScheduleEndTimeInfo.TimeHourValue) < 12) {
            this.ScheduleEndTimeInfo.TimeHourValue = String.format("%02d", Integer.parseInt(this.ScheduleEndTimeInfo.TimeHourValue) + 12);
         }
      }

      // Clearing the flags means a second call changes nothing, since an all-day entry just gets
      // the same values again.
      this.ScheduleTimeFormat = true;
      this.ScheduleStartTimeInfo.TimeMidDateValue = false;
      this.ScheduleEndTimeInfo.TimeMidDateValue = false;
   }
}
