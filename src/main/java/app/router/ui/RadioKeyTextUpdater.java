/*
 * Fills a dialog's message text with the stored Wi-Fi key for the band currently picked in a
 * WLanSettingsFragment, which is reached through owner.target. Mode 0 reads the main band
 * selection and its keys, and any other mode reads the guest band selection and the guest keys.
 */
package app.router.ui;

import android.widget.TextView;

import binders.ViewBinder;
import app.device.session.RouterStore;
import app.solbelor.SingleInstanceDialog;
import app.presenters.ClickHandler;

import com.solsalix.unify.R.id;

public final class RadioKeyTextUpdater extends ViewBinder {
   public final ClickHandler owner;
   public final int mode;

   public RadioKeyTextUpdater(ClickHandler handler, int mode) {
      this.mode = mode;
      this.owner = handler;
   }

   @Override
   public final void bind(SingleInstanceDialog dialog) {
      switch(this.mode) {
      case 0:
         int band = ((WLanSettingsFragment)this.owner.target).selectedBand;
         // The selection holds a view id, which is compared with each band's radio button id. An
         // id that matches none leaves the message text unchanged.
         if (band == id.band24) {
            ((TextView)dialog.findViewById(id.text_message)).setText(RouterStore.getDevice().wLanRadioSecurity24G.Key);
         } else if (band == id.band5) {
            ((TextView)dialog.findViewById(id.text_message)).setText(RouterStore.getDevice().wLanRadioSecurity5G.Key);
         } else if (band == id.band5_2) {
            ((TextView)dialog.findViewById(id.text_message)).setText(RouterStore.getDevice().wLanRadioSecurity5_2G.Key);
         }
         break;
      default:
         // Same lookup over the guest selection, mapping each guest band id to its guest security
         // key.
         int guestBand = ((WLanSettingsFragment)this.owner.target).selectedGuestBand;
         if (guestBand == id.guestband24) {
            ((TextView)dialog.findViewById(id.text_message)).setText(RouterStore.getDevice().wLanRadioSecurity_guest.Key);
         } else if (guestBand == id.guestband5) {
            ((TextView)dialog.findViewById(id.text_message)).setText(RouterStore.getDevice().wLanRadioSecurity_guest_5g.Key);
         } else if (guestBand == id.guestband5_2) {
            ((TextView)dialog.findViewById(id.text_message)).setText(RouterStore.getDevice().wLanRadioSecurity_guest_5_2g.Key);
         }
      }

   }
}
