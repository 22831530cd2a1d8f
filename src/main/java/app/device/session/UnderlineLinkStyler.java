/*
 * Makes the first underlined run of a dialog's existing message text tappable and recoloured. A
 * tap runs LinkClickAction kind 0, which dismisses the dialog and opens a web page through owner.
 */
package app.device.session;

import app.activities.BaseFragment;
import app.solbelor.SingleInstanceDialog;

import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import binders.ViewBinder;

public final class UnderlineLinkStyler extends ViewBinder {
   public final int highlightColor;
   public final BaseFragment owner;
   public final int textColor;

   public UnderlineLinkStyler(BaseFragment owner, int highlightColor, int textColor) {
      this.owner = owner;
      this.highlightColor = highlightColor;
      this.textColor = textColor;
   }

   @Override
   public final void bind(SingleInstanceDialog dialog) {
      TextView message = (TextView)dialog.findViewById(2131296727);
      // The message must already hold a SpannedString with at least one UnderlineSpan. Any other
      // text type fails this cast, and having no span makes spans[0] throw.
      SpannedString text = (SpannedString)message.getText();
      UnderlineSpan[] spans = (UnderlineSpan[])text.getSpans(0, message.getText().length(), UnderlineSpan.class);
      int spanStart = text.getSpanStart(spans[0]);
      int spanEnd = text.getSpanEnd(spans[0]);
      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      builder.setSpan(new LinkClickAction(this, dialog, 0), spanStart, spanEnd, 33);
      builder.setSpan(new ForegroundColorSpan(this.highlightColor), spanStart, spanEnd, 33);
      // The textColor applies to the rest of the message, and highlightColor only to the link
      // range.
      message.setTextColor(this.textColor);
      message.setMovementMethod(LinkMovementMethod.getInstance());
      message.setText(builder);
   }
}
