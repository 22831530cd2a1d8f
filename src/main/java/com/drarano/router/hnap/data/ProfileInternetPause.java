/*
 * Pairs a profile UUID with an Enabled flag; fields are set directly since there is no reader
 * constructor.
 */
package com.drarano.router.hnap.data;

public class ProfileInternetPause extends HNAPObject {
   public String UUID;

   public boolean Enabled;
}
