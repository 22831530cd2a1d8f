/*
 * Wraps the per-radio OperationModeInfo entries read from a reader, with indexed access and size.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class OperationModeInfoList extends HNAPObject {

   public ArrayList<OperationModeInfo> OperationModeList = null;

   public OperationModeInfoList(HNAPDataReader hnapDataReader) {
      try {
         this.Read(hnapDataReader);
      } catch (Throwable e) {
      }
   }

   /**
    * Get and Length both throw NullPointerException when the list was never read, because it
    * starts as null.
    */
   public OperationModeInfo Get(int i) {
      return this.OperationModeList.get(i);
   }

   public int Length() {
      return this.OperationModeList.size();
   }
}
