/*
 * Carries the IPv6 link-local-only connection type and the LAN unique-local address prefix,
 * default prefix and status as strings, read through Read or left null by the empty constructor.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class Ipv6LinkLocalOnlySettings extends HNAPObject {
   public String IPv6_ConnectionType;
   public String IPv6_LanUniqueLocalAddressDefaultPrefix;
   public String IPv6_LanUniqueLocalAddressPrefix;
   public String IPv6_LanUniqueLocalAddressStatus;

   public Ipv6LinkLocalOnlySettings() {
   }

   public Ipv6LinkLocalOnlySettings(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }

   }
}
