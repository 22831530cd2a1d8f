/*
 * Holds one Action string for a WAN connection renewal, set directly by callers.
 */
package com.drarano.router.hnap.data;

public class RenewWanConnectionAction extends HNAPObject {
    public String Action;

    public RenewWanConnectionAction() {
    }
}
