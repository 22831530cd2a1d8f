/*
 * Carries a setup wizard's enabled flag and an integer duration.
 */
package com.drarano.router.hnap.data;

public class SetupWizardStatus extends HNAPObject
{
	public boolean Enabled;
	
	public int Duration;

}
