/*
 * Collects ParentalProfile entries as modified profiles; the list starts empty rather than null.
 */
package com.drarano.router.hnap.data;

import java.util.ArrayList;

public class ProfileSettingsV2Lite extends HNAPObject {
   public ArrayList<ParentalProfile> ModifiedProfiles = new ArrayList<>();
}
