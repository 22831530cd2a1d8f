/*
 * Clickable text span in a WifiInfoFragment that starts the system Wi-Fi network picker through
 * the PICK_WIFI_NETWORK intent action. The intent is started on the owner's j() result, and both
 * kinds start the same intent.
 */
package app.setup2;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

public final class WifiSettingsSpan extends ClickableSpan {
   public final int kind;

   public final WifiInfoFragment owner;

   public WifiSettingsSpan(WifiInfoFragment owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      Intent intent;
      if (kind != 0) {
         intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
         this.owner.j().startActivity(intent);
      } else {
         intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
         this.owner.j().startActivity(intent);
      }

   }
}
