/*
 * Holds the WiFiSON enabled and status flags and the node list. They are read from an HNAP reply
 * or copied field by field from a MeshSettings.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

/**
 * WiFiSON state and topology; routers that speak GetMeshSettings instead give the same from their
 * mesh settings.
 */
public class WiFiSONSettings extends HNAPObject {
   public boolean WiFiSONEnabled;
   public boolean WiFiSONStatus;
   public ArrayList<WiFiSON> WiFiSONList;

   public WiFiSONSettings(HNAPDataReader reader) {
      // Read failures are swallowed, so unread fields keep their defaults: false flags and a null
      // list.
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }
   }

   public WiFiSONSettings(MeshSettings meshSettings) {
      this.WiFiSONEnabled = meshSettings.MeshEnabled;
      this.WiFiSONStatus = meshSettings.MeshStatus;
      // Without a MeshList, WiFiSONList stays null, not empty.
      if (meshSettings.MeshList != null) {
         this.WiFiSONList = new ArrayList<>();
         for (MeshNode node : meshSettings.MeshList) {
            WiFiSON son = new WiFiSON();
            son.MacAddress = node.MacAddress;
            son.UplinkMacAddress = node.UplinkMacAddress;
            // MeshRole becomes WiFiSONRole; each mesh node gives one WiFiSON, in the same order.
            son.WiFiSONRole = node.MeshRole;
            this.WiFiSONList.add(son);
         }
      }
   }
}
