/*
 * Builds and shows a one-button modal from the lantern_modal layout each time it runs, so it must
 * run on the main thread. The message fills the title view and linkText fills the body. The first
 * underlined span in linkText becomes a bold, coloured, clickable link wired to onLinkClick. The
 * button calls onButtonClick and then dismisses the dialog.
 */
package app.solbelor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.device.session.LinkClickAction;

import com.solsalix.unify.R;

public final class ShowDialogTask implements Runnable {
    public final Context context;
    public final CharSequence message;
    public final String buttonText;
    public final Spanned linkText;
    public final DialogActionListener onLinkClick;
    public final DialogActionListener onButtonClick;

    public ShowDialogTask(Context context, CharSequence message, String buttonText,
                          Spanned linkText, DialogActionListener linkClick,
                          DialogActionListener buttonClick) {
        this.context = context;
        this.message = message;
        this.buttonText = buttonText;
        this.linkText = linkText;
        this.onLinkClick = linkClick;
        this.onButtonClick = buttonClick;
    }

    @Override
    public final void run() {
        Context context = this.context;
        // The colour is used only for the link span.
        int linkColor = context.getResources().getColor(R.color.lantern_blue);
        SingleInstanceDialog dialog = new SingleInstanceDialog(context);
        // Back and outside touches cannot cancel the dialog, so the button, which always
        // dismisses, is the way this code closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.lantern_modal);
        TextView titleView = (TextView) dialog.findViewById(R.id.txt_title);
        TextView messageView = (TextView) dialog.findViewById(R.id.txt_default_alerttext);
        Button button = (Button) dialog.findViewById(R.id.btn_main_continue);
        CharSequence message = this.message;
        // A null message or an empty String hides the title; any other text shows it.
        if (message == null || message.equals("")) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(message);
        }
        button.setText(this.buttonText);
        CharSequence linkText = this.linkText;
        // linkText must be non-null because equals is called on it. When it is not equal to "",
        // the body is filled and made visible; otherwise the body view keeps its layout state.
        if (!linkText.equals("")) {
            Spanned spanned = new SpannedString(linkText);
            // Only the first underlined span becomes a link. For example, in "Read the terms" with
            // "terms" underlined at 9 to 14, those five characters get the click, bold and colour
            // spans.
            UnderlineSpan[] underlineSpans = spanned.getSpans(0, linkText.length(), UnderlineSpan.class);
            if (underlineSpans.length > 0) {
                UnderlineSpan underlineSpan = underlineSpans[0];
                int start = spanned.getSpanStart(underlineSpan);
                int end = spanned.getSpanEnd(underlineSpan);
                // The copy into a SpannableStringBuilder allows new spans to be added, and the
                // original underline stays alongside them.
                SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
                // LinkClickAction receives the dialog so the link callback can act on it.
                // SPAN_EXCLUSIVE_EXCLUSIVE stops the spans from growing when text is inserted at
                // their edges.
                builder.setSpan(new LinkClickAction(this.onLinkClick, dialog, 5), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageView.setText(builder);
                // Without LinkMovementMethod the TextView would not pass taps to the clickable
                // span.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // With no underline the text is shown as given, with no clickable part.
                messageView.setText(linkText);
            }
            messageView.setVisibility(View.VISIBLE);
        }
        // Mode 0 dismisses after calling onButtonClick, even when that listener is null.
        button.setOnClickListener(new DialogButtonClickListener(this.onButtonClick, dialog, 0));
        dialog.show();
    }
}
