/*
 * Clickable span whose kind picks what a tapped link does; payload holds the styler or listener
 * that built it, and target holds the dialog. Kind 0 dismisses the dialog and opens a web page
 * through an UnderlineLinkStyler's owner. Kinds 1 and 2 hide the dialog and open a FAQ page whose
 * result shows the dialog again. Kind 4 dismisses the dialog and starts the system Wi-Fi picker
 * intent. Kind 3 and any kind above 4 hand the click to payload, cast to a DialogActionListener.
 */
package app.device.session;

import app.activities.WebFragment;
import app.router.ui.FaqFragment2;
import app.router.ui.DashboardFragment;
import app.router.ui.FirmwareUpdateFragment;

import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import app.dialogs.ClickHandler;

public final class LinkClickAction extends ClickableSpan {
   public final int kind;
   public final Object payload;
   public final Object target;

   public LinkClickAction(Object payload, SingleInstanceDialog dialog, int kind) {
      this.kind = kind;
      this.payload = payload;
      this.target = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0: {
         ((SingleInstanceDialog)this.target).dismiss();
         // Payload must be an UnderlineLinkStyler in this branch, because its owner performs the
         // navigation below.
         WebFragment web = new WebFragment();
         web.url = "http://www.speedtest.net/privacy";
         web.cleanupHandle = new ClickHandler(this, 29);
         ((UnderlineLinkStyler)this.payload).owner.navigateDelayed(web, "WebBase", 2130772004, 2130772005, 2130772002, 2130772003);
         break;
      }
      case 1: {
         SingleInstanceDialog dialog = (SingleInstanceDialog)this.target;
         // Hide rather than dismiss keeps this dialog instance usable, so the DialogShowListener
         // set below can show the same dialog when the FAQ page reports a result.
         dialog.hide();
         FaqFragment2 faq = new FaqFragment2();
         LinkTextStyler styler = (LinkTextStyler)this.payload;
         faq.noticeText = ((DashboardFragment)styler.owner).q(2131691121);
         faq.listener = new DialogShowListener(dialog, 0);
         ((DashboardFragment)styler.owner).navigateTo(faq, "FAQOnePage");
         break;
      }
      case 2: {
         SingleInstanceDialog dialog = (SingleInstanceDialog)this.target;
         dialog.hide();
         FaqFragment2 faq = new FaqFragment2();
         DashboardFragment dashboard = (DashboardFragment)((LinkTextStyler)this.payload).owner;
         faq.noticeText = dashboard.q(2131691121);
         faq.listener = new DialogShowListener(dialog, 1);
         dashboard.navigateTo(faq, "FAQOnePage");
         break;
      }
      case 4:
         ((SingleInstanceDialog)this.target).dismiss();
         ((FirmwareUpdateFragment)((LinkTextStyler)this.payload).owner).j().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
         break;
      default:
         ((DialogActionListener)this.payload).onAction((SingleInstanceDialog)this.target, view);
      }

   }
}
