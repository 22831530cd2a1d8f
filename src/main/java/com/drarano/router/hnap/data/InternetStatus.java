/*
 * Holds one internet status flag in a field named like the class; no reader constructor is
 * declared.
 */
package com.drarano.router.hnap.data;

public class InternetStatus extends HNAPObject {

	public boolean InternetStatus;
}
