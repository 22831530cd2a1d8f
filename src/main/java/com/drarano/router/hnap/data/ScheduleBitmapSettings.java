/*
 * Named schedules kept as bitmap strings with a slot interval in minutes, plus the intervals the
 * device supports. ToScheduleSettings expands each bitmap into a grid of day rows of time slots
 * and turns each run of set slots into a ScheduleInfo with start and end times. Interval must be
 * non-zero before converting; the default constructor sets 15, and the reader constructor relies
 * on Read.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class ScheduleBitmapSettings extends HNAPObject {
   public ArrayList<ScheduleBitmapLists> ScheduleBitmapLists;

   public int Interval;

   public ArrayList<Integer> SupportedBitInterval;

   public ScheduleBitmapSettings() {
      this.Interval = 15;
   }

   public ScheduleBitmapSettings(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }

   }

   public ScheduleBitmapLists Get(int index) {
      return this.ScheduleBitmapLists.get(index);
   }

   /**
    * Returns a ScheduleSettings without ScheduleInfoLists set when no bitmaps were read; each
    * Bitmap must be non-null and contain only hex digits, or parsing throws out of this method.
    */
   public ScheduleSettings ToScheduleSettings() {
      ScheduleSettings ret = new ScheduleSettings();
      if (this.ScheduleBitmapLists == null) {
         return ret;
      }
      ret.ScheduleInfoLists = new ArrayList<>();
      for (ScheduleBitmapLists item : this.ScheduleBitmapLists) {
         ScheduleInfoLists itemRet = new ScheduleInfoLists();
         itemRet.ScheduleName = item.ScheduleName;
         // Slots per day: with Interval 15, 1440 / 15 gives 96 slots, so one day takes 96 bits or
         // 24 hex digits; an Interval of 0 throws ArithmeticException.
         int w = 1440 / this.Interval;
         int[][] bitmap = new int[8][w];

         // each hex digit holds four slots, lowest bit first
         String bin = "";
         for (char c : item.Bitmap.toCharArray()) {
            // Each hex digit becomes four bits, lowest bit first: 'C' is 1100 and reverses to
            // 0011, so the third and fourth slots of that group are set.
            String nibble = new StringBuilder(String.format("%4s", Integer.toBinaryString(Integer.parseInt("" + c, 16))).replace(' ', '0')).reverse().toString();
            bin = new StringBuilder(bin).append(String.format("%4s", nibble).replace(" ", "0")).toString();
         }

         // Bit di goes to row di / w and column di % w; with w at 96, bit 100 lands in row 1,
         // column 4.
         for (int di = 0; di < bin.length(); ++di) {
            bitmap[di / w][di % w] = bin.charAt(di) == '1' ? 1 : 0;
         }

         // shift the rows so that day 1 holds the first row of the bitmap
         for (int di = 7; di > 0; --di) {
            // After the shift, rows 1 to 7 hold the first seven rows of bits and row 0 is never
            // read, so whatever filled the eighth row is dropped.
            bitmap[di] = bitmap[di - 1];
         }

         itemRet.ScheduleInfo = new ArrayList<>();

         // Runs of set slots become ranges: t marks the first set slot, and j marks the first
         // clear slot after it, or the slot count when the run reaches the end of the row.
         for (int di = 1; di < 8; ++di) {
            int t = -1;
            int j = -1;
            int toAdd = 0;

            ScheduleInfo tmp;
            for (int ei = 0; ei < bitmap[di].length; ++ei) {
               if (bitmap[di][ei] == 1 && t == -1) {
                  t = ei;
               } else if (bitmap[di][ei] == 0 && t != -1) {
                  j = ei;
                  toAdd = 1;
               } else if (bitmap[di][ei] == 1 && t != -1 && ei == bitmap[di].length - 1) {
                  j = ei + 1;
                  toAdd = 1;
               }

               if (toAdd != 0) {
                  tmp = new ScheduleInfo();
                  tmp.ScheduleDate = di;
                  tmp.ScheduleStartTimeInfo = new TimeInfo();
                  tmp.ScheduleEndTimeInfo = new TimeInfo();
                  // Slot numbers convert to minutes by Interval; with Interval 15, t 34 gives
                  // 08:30 and j 40 gives 10:00, and a run ending at slot 96 gives 24:00.
                  tmp.ScheduleStartTimeInfo.TimeHourValue = String.format("%02d", this.Interval * t / 60);
                  tmp.ScheduleStartTimeInfo.TimeMinuteValue = String.format("%02d", t * this.Interval % 60);
                  tmp.ScheduleEndTimeInfo.TimeHourValue = String.format("%02d", this.Interval * j / 60);
                  tmp.ScheduleEndTimeInfo.TimeMinuteValue = String.format("%02d", j * this.Interval % 60);
                  itemRet.ScheduleInfo.add(tmp);
                  // Reset so the next run in the same day starts fresh.
                  j = -1;
                  t = -1;
                  toAdd = 0;
               }
            }
         }

         ret.ScheduleInfoLists.add(itemRet);
      }
      ret.CreateXMLBody();
      return ret;
   }
}
