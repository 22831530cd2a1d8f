/*
 * Holds the enabled flag, AccountID, Email, SolsaLixNo and AccountStatus, filled from a reader; a
 * failed read leaves them null, zero or false.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

/**
 * solsaLix account settings read from the device.
 */
public class SolsaLixSettings extends HNAPObject {
   public boolean Enabled;
   public String AccountID;

   public String Email;
   public int SolsaLixNo;

   public boolean AccountStatus;

   public SolsaLixSettings(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }

   }
}
