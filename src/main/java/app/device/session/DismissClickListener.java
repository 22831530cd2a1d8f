/*
 * Dialog action handler whose mode picks one of three reactions for a DashboardFragment. Mode 0
 * closes the dialog, clears the shared a_2.settingsChanging flag and opens the "MainHome" page.
 * Mode 1 stores false under the current router's MAC in the "OP_CHANGE" preferences. Any other
 * mode stores the same flag and then replays a click on the first child fragment's apLayout.
 */
package app.device.session;

import android.app.Activity;
import android.support.v4.media.session.a_2;
import android.view.View;

import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;
import app.router.ui.DashboardFragment;
import app.router.ui.InternetStatusFragment;

public final class DismissClickListener implements DialogActionListener {
   public final int mode;
   public final DashboardFragment fragment;

   public DismissClickListener(DashboardFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onAction(SingleInstanceDialog dialog, View target) {
      switch(this.mode) {
      case 0:
         dialog.dismiss();
         a_2.settingsChanging = false;
         this.fragment.openPage("MainHome");
         return;
      case 1:
         Activity activity = this.fragment.j();
         // Mode 0 here is Context.MODE_PRIVATE, and commit() writes synchronously, so the flag is
         // saved before this returns.
         activity.getSharedPreferences("OP_CHANGE", 0).edit().putBoolean(RouterStore.currentRouter.mac, false).commit();
         return;
      default:
         DashboardFragment owner = this.fragment;
         Activity ownerActivity = owner.j();
         ownerActivity.getSharedPreferences("OP_CHANGE", 0).edit().putBoolean(RouterStore.currentRouter.mac, false).commit();
         // fragments[0] must be an InternetStatusFragment or the cast throws ClassCastException.
         View apLayout = ((InternetStatusFragment)owner.fragments[0]).apLayout;
         apLayout.callOnClick();
         return;
      }
   }
}
