/*
 * Carries a single integer Blink value as an HNAP data object.
 */
package com.drarano.router.hnap.data;

public class SetTriggerLEDBlink extends HNAPObject
{
	public int Blink;
}
