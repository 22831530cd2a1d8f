/*
 * Groups VLAN switches, the ISP and WAN identifiers, and the lists of VLAN ID entries and VLAN
 * rules, read in one pass from an HNAP reader with errors swallowed.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class VLANSettings extends HNAPObject {
	public boolean Enabled;
	public String ISPName;
	public boolean PriorityEnabled;
	public ArrayList<VLANID> VLANIDInfoLists;
	public String WANID;
	public ArrayList<VLANRule> VLANRuleInfoLists;
	
	public VLANSettings(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
}
