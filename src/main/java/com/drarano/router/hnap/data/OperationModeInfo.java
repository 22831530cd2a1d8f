/*
 * Operation mode of one radio, with its ID, current mode and the available modes, read from a
 * reader and completed from the stored device when the current mode is missing.
 */
package com.drarano.router.hnap.data;

import app.device.session.RouterStore;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class OperationModeInfo extends HNAPObject {
   public String RadioID;
   public String CurrentOPMode;
   public ArrayList<String> AvailableOPMode;

   public OperationModeInfo(HNAPDataReader hnapDataReader) {
      // Both strings start empty so they are not null if Read throws before reaching them.
      RadioID = "";
      CurrentOPMode = "";

      try {
         this.Read(hnapDataReader);
         // With no reported mode, one specific model name, matched ignoring case, gets WirelessAp
         // and any other device gets its settings Type; errors here are swallowed too, leaving the
         // mode as read.
         if (CurrentOPMode == null || CurrentOPMode.isEmpty()) {
            if (RouterStore.getDevice().deviceSettings.ModelName != null && RouterStore.getDevice().deviceSettings.ModelName.equalsIgnoreCase("COVR-P2500")) {
               CurrentOPMode = "WirelessAp";
            } else {
               CurrentOPMode = RouterStore.getDevice().deviceSettings.Type;
            }
         }
      } catch (Throwable e) {}
   }
}
