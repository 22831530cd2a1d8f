/*
 * Carries one Unregistration flag, either set directly by a caller or read from a reader with
 * errors swallowed.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class SolsaLixUnRegistration extends HNAPObject {
    public boolean Unregistration;
    public SolsaLixUnRegistration() {
    }
    public SolsaLixUnRegistration(HNAPDataReader hnapDataReader) {
        try {
            this.Read(hnapDataReader);
        } catch (Throwable e) {
        }
    }
}
