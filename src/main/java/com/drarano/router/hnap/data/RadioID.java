/*
 * Carries one RadioID string, set directly by callers as only an empty constructor exists.
 */
package com.drarano.router.hnap.data;

public class RadioID extends HNAPObject {
    public String RadioID;

    public RadioID() {
    }
}
