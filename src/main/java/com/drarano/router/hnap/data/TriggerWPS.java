/*
 * Carries a PIN string and an action string for a WPS request.
 */
package com.drarano.router.hnap.data;

public class TriggerWPS extends HNAPObject {
	public String PIN;
	public String ACTION;
}
