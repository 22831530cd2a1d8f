/*
 * Mesh state read from a reader: status and enabled flags, role, ability names and a list of
 * MeshNode entries, which stay null if reading fails first.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class MeshSettings extends HNAPObject {
   public boolean MeshStatus;

   public boolean MeshEnabled;

   public String Role;
   
   public ArrayList<String> Abilities;

   public ArrayList<MeshNode> MeshList ;

   public MeshSettings(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }

   }
}
