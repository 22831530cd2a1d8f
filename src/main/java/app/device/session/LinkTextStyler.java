/*
 * Turns the first underlined run of a spanned message into a tappable, recoloured link inside a
 * dialog, and sets the colour of the rest of the message. The click action depends on kind: 0
 * creates a LinkClickAction of kind 1, 1 creates kind 2, and any other value creates kind 4. The
 * first constructor fixes kind 2 for a FirmwareUpdateFragment owner, which matches the
 * FirmwareUpdateFragment cast in a kind-4 click. The second constructor takes a DashboardFragment,
 * which matches the casts in kinds 1 and 2.
 */
package app.device.session;

import app.router.ui.DashboardFragment;
import app.router.ui.FirmwareUpdateFragment;

import app.activities.BaseFragment;
import app.solbelor.SingleInstanceDialog;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import binders.ViewBinder;

public final class LinkTextStyler extends ViewBinder {
   public final int highlightColor;
   public final int kind;
   public final BaseFragment owner;
   public final Spanned text;
   public final int textColor;

   public LinkTextStyler(FirmwareUpdateFragment owner, Spanned text, int highlightColor, int textColor) {
      this.kind = 2;
      this.owner = owner;
      this.text = text;
      this.highlightColor = highlightColor;
      this.textColor = textColor;
   }

   /**
    * Kind needs to be 0 or 1 with this constructor, because the default branch's kind-4 click
    * casts owner to FirmwareUpdateFragment.
    */
   public LinkTextStyler(Spanned text, DashboardFragment owner, int highlightColor, int textColor, int kind) {
      this.kind = kind;
      this.text = text;
      this.owner = owner;
      this.highlightColor = highlightColor;
      this.textColor = textColor;
   }

   @Override
   public final void bind(SingleInstanceDialog dialog) {
      TextView message;
      CharSequence source;
      SpannedString spanned;
      UnderlineSpan[] spans;
      int spanStart;
      int spanEnd;
      SpannableStringBuilder builder;
      switch(this.kind) {
      case 0:
         message = (TextView)dialog.findViewById(2131297471);
         source = this.text;
         spanned = new SpannedString(source);
         // The text needs at least one UnderlineSpan, since spans[0] below throws when the array
         // is empty. Only the first span found becomes a link, and any others stay plain
         // underlines.
         spans = (UnderlineSpan[])spanned.getSpans(0, source.length(), UnderlineSpan.class);
         spanStart = spanned.getSpanStart(spans[0]);
         spanEnd = spanned.getSpanEnd(spans[0]);
         builder = new SpannableStringBuilder(spanned);
         // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. For example, an underline over characters 9 to 12
         // gets the click and colour spans over exactly 9 to 12.
         builder.setSpan(new LinkClickAction(this, dialog, 1), spanStart, spanEnd, 33);
         builder.setSpan(new ForegroundColorSpan(this.highlightColor), spanStart, spanEnd, 33);
         message.setTextColor(this.textColor);
         // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
         // link would do nothing.
         message.setMovementMethod(LinkMovementMethod.getInstance());
         message.setText(builder);
         break;
      case 1:
         message = (TextView)dialog.findViewById(2131297471);
         source = this.text;
         spanned = new SpannedString(source);
         spans = (UnderlineSpan[])spanned.getSpans(0, source.length(), UnderlineSpan.class);
         spanStart = spanned.getSpanStart(spans[0]);
         spanEnd = spanned.getSpanEnd(spans[0]);
         builder = new SpannableStringBuilder(spanned);
         builder.setSpan(new LinkClickAction(this, dialog, 2), spanStart, spanEnd, 33);
         builder.setSpan(new ForegroundColorSpan(this.highlightColor), spanStart, spanEnd, 33);
         message.setTextColor(this.textColor);
         message.setMovementMethod(LinkMovementMethod.getInstance());
         message.setText(builder);
         break;
      default:
         message = (TextView)dialog.findViewById(2131297471);
         source = this.text;
         spanned = new SpannedString(source);
         spans = (UnderlineSpan[])spanned.getSpans(0, source.length(), UnderlineSpan.class);
         spanStart = spanned.getSpanStart(spans[0]);
         spanEnd = spanned.getSpanEnd(spans[0]);
         builder = new SpannableStringBuilder(spanned);
         builder.setSpan(new LinkClickAction(this, dialog, 4), spanStart, spanEnd, 33);
         builder.setSpan(new ForegroundColorSpan(this.highlightColor), spanStart, spanEnd, 33);
         message.setTextColor(this.textColor);
         message.setMovementMethod(LinkMovementMethod.getInstance());
         message.setText(builder);
      }

   }
}
