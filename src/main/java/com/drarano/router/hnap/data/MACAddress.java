/*
 * Holds one MAC address string, set only through the constructor with no parsing or checks.
 */
package com.drarano.router.hnap.data;

public class MACAddress extends HNAPObject {
   public String MacAddress;

   public MACAddress(String MacAddress) {
      this.MacAddress = MacAddress;
   }
}
