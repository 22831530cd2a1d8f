/*
 * Holds a router's IPv6 auto-detection settings as public fields, filled by passing a reader to
 * the inherited Read; the no-argument constructor leaves every field at its Java default.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class Ipv6AutoDetectionSettings extends HNAPObject {
   public String IPv6_LanAddress;
   public String IPv6_PrimaryDNS;
   public String IPv6_LanIPv6AddressRangeStart;
   public String IPv6_SecondaryDNS;
   public String IPv6_LanLinkLocalAddress;
   public String IPv6_DhcpPd;
   public String IPv6_LanAutoConfigurationType;
   public String IPv6_LanIPv6AddressAutoAssignment;
   public int IPv6_LanDhcpLifeTime;
   public int IPv6_LanRouterAdvertisementLifeTime;
   public String IPv6_ConnectionType;
   public String IPv6_LanIPv6AddressRangeEnd;
   public String IPv6_LanAutomaticDhcpPd;
   public String IPv6_ObtainDNS;
   public boolean IPv6_IsCurrentConnectionType;

   public Ipv6AutoDetectionSettings() {
   }

   /**
    * Any Throwable thrown while reading is swallowed, so a failed or partial read yields an object
    * with the fields set so far and the rest null, zero or false.
    */
   public Ipv6AutoDetectionSettings(HNAPDataReader reader) {
      try {
         this.Read(reader);
      } catch (Throwable e) {
      }

   }
}
