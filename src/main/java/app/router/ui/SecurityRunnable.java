/*
 * Shows a message on the DeviceSettingsFragment held by the owning SettingsThread. Mode 0 shows it
 * as an error and any other mode as information, passing the stored value as the first argument in
 * both cases.
 */
package app.router.ui;

import android.support.v4.media.session.FeatureSupport;

public final class SecurityRunnable implements Runnable {
   public final int mode;
   public final SettingsThread owner;
   public final int value;

   public SecurityRunnable(SettingsThread thread, int value, int mode) {
      this.mode = mode;
      this.owner = thread;
      this.value = value;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         DeviceSettingsFragment fragment = this.owner.owner;
         FeatureSupport.showErrorMessage(this.value, fragment);
         break;
      }
      default: {
         DeviceSettingsFragment fragment = this.owner.owner;
         FeatureSupport.showInfoMessage(this.value, fragment);
      }
      }

   }
}
