/*
 * Dialog action listener that dismisses the dialog it is handed. Kinds 0 through 3 and any other
 * value each reach a branch that calls dismiss(), so kind never changes the result.
 */
package app.device.session;

import android.view.View;

import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

public final class DismissAction implements DialogActionListener {
   public final int kind;

   public DismissAction(int kind) {
      this.kind = kind;
   }

   @Override
   public final void onAction(SingleInstanceDialog dialog, View view) {
      switch(this.kind) {
      case 0:
         dialog.dismiss();
         break;
      case 1:
         dialog.dismiss();
         break;
      case 2:
         dialog.dismiss();
         break;
      default:
         dialog.dismiss();
      }

   }
}
