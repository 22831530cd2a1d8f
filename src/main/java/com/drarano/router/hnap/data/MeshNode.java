/*
 * One mesh node read from a reader: hop count, MAC, role, uplink MAC and type, and radio details.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class MeshNode extends HNAPObject {

   /**
    * ErrorCode and VarInfo are package-private, so only code in this package can reach them.
    */
   int ErrorCode;

   public int HOP;

   public String MacAddress;

   public String MeshRole;

   String VarInfo;

   public RadioInfo RadioInfos;

   public String UplinkMacAddress;

   public String UplinkType;

   public MeshNode(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }
   }

}
