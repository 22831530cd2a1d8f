/*
 * Binder that hands out the PolicyFileDownloadService instance itself, so a client bound in the
 * same process can call it directly.
 */
package app.push;

import android.os.Binder;

import com.solsalix.unify.service.PolicyFileDownloadService;

public final class PolicyServiceBinder extends Binder {

  public final PolicyFileDownloadService service;

  public PolicyServiceBinder(PolicyFileDownloadService service) {
    this.service = service;
  }
}
