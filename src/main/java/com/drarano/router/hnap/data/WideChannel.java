package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

/**
 * One wide channel of a radio with the secondary channels it may pair with.
 */
public class WideChannel extends HNAPObject {
   public int Channel;
   public ArrayList<Integer> SecondaryChannels;

   public WideChannel(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }
   }
}
