package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

/**
 * Reports which solsaLix abilities the device has; McAfee defaults to false.
 */
public class SolsaLixAbilitiesStatus extends HNAPObject {
   public boolean McAfee;
   public SolsaLixAbilitiesStatus() {
   }
   public SolsaLixAbilitiesStatus(HNAPDataReader hnapDataReader) {
      try {
         this.Read(hnapDataReader);
      } catch (Throwable e) {
      }
   }
}
