/*
 * Wraps a single LED enabled flag read from a reader; it stays false if reading fails.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class LEDStatus extends HNAPObject {
   public boolean Enabled;

   public LEDStatus(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }

   }
}
