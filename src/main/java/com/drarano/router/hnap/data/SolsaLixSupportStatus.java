/*
 * Whether the device supports solsaLix, plus an abilities string that starts empty so it is not
 * null if reading fails early.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class SolsaLixSupportStatus extends HNAPObject {
   public boolean SupportSolsaLix;

   public String SupportSolsaLixAbilities="";

   public SolsaLixSupportStatus(HNAPDataReader hnapDataReader) {
      try {
         this.Read(hnapDataReader);
      } catch (Throwable e) {
      }
   }
}
