/*
 * Carries a single MSSIDIndex string, filled in directly by callers since only the empty
 * constructor exists.
 */
package com.drarano.router.hnap.data;

public class MSSIDIndex extends HNAPObject {
   public String MSSIDIndex;

   public MSSIDIndex() {
   }
}
