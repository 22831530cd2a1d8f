/*
 * Carries a trigger flag and offers static checks that each match a result string exactly against
 * one known detection outcome.
 */
package com.drarano.router.hnap.data;

public class TriggerADIC extends HNAPObject {
	private static final String DHCP_AND_PPPOE = "OK_PPPoE&DHCP";
	private static final String PPPOE = "OK_PPPoE";
	private static final String DHCP = "OK_DHCP";
	private static final String UNABLE_TO_DETECT = "ERROR_UnableToDetect";
	private static final String WAN_LINK_DOWN = "ERROR_WANLinkDown";
	
	public boolean TriggerADIC;

	/**
	 * The match is exact and case-sensitive, and compareTo on a null result throws
	 * NullPointerException, so callers must pass a non-null string.
	 */
	public static boolean IsDHCP(String result) {
		return result.compareTo(DHCP) == 0;
	}

	public static boolean IsDHCPandPPPoE(String result) {
		return result.compareTo(DHCP_AND_PPPOE) == 0;
	}

	public static boolean IsPPPoE(String result) {
		return result.compareTo(PPPOE) == 0;
	}
	
	public static boolean IsUnableToDetect(String result) {
		return result.compareTo(UNABLE_TO_DETECT) == 0;
	}
	
}
