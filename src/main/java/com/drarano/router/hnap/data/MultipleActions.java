/*
 * Result of a multiple-action request, either read from a reader or built from a fixed result
 * string.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class MultipleActions extends HNAPObject {
   public int CountDown;
   private String result;

   public MultipleActions(String result) {
      this.result = result;
   }

   public MultipleActions(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }

   }

   /**
    * Returns the string given to the String constructor when one was set, otherwise falls back to
    * the inherited result.
    */
   @Override
   public String GetResult() {
      return this.result == null ? super.GetResult() : this.result;
   }
}
