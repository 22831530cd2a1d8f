/*
 * LAN and DHCP settings read from a reader: device name, IP address, subnet mask, DHCP range,
 * lease time as a string, domain name, and DNS relay and broadcast flags.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class NetworkSettings extends HNAPObject{
      public String LeaseTime;

      public boolean Broadcast;

      public String LocalDomainName;

      public boolean DNSRelay;

      public String IPRangeEnd;

      public String IPAddress;

      public String DeviceName;

      public String SubnetMask;

      public String IPRangeStart;

      public NetworkSettings(HNAPDataReader reader) {
         try {
            this.Read(reader);
         } catch (Throwable e) {
         }

      }
}
