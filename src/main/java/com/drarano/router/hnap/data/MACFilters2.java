package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

/**
 * MAC filter state read from a reader: whether filtering is on, whether MACList is an allow list,
 * and the entries themselves.
 */
public class MACFilters2 extends HNAPObject {
   public ArrayList<MACInfo> MACList;
   public boolean IsAllowList;

   public boolean Enabled;

   public MACFilters2(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }

   }
}
