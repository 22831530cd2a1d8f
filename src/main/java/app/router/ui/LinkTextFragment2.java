/*
 * Shows a page whose two text views hold underlined phrases that become tinted, tappable links.
 * onCreateView fills the title and the second text from resources formatted with linkArg, reads
 * linkColor and wires the two header buttons. It then calls underlineLinks with one IndexedOwner
 * for the first text and two for the second. Back closes the activity's drawer if it is open, and
 * otherwise leaves the page. linkArg is read during view creation, so it must be set first.
 */
package app.router.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.activities.BaseFragment;

import java.util.ArrayList;

public class LinkTextFragment2 extends BaseFragment {
   public DrawerLayout drawerLayout;
   public TextView firstLinkText;
   /**
    * Empty by default, so the formats receive an empty string unless it is set.
    */
   public String linkArg = "";
   public int linkColor;
   public ImageButton navigationButton;
   public ImageButton menuButton;
   /**
    * Read by PagerDialog as the third argument of the second PagerItem.
    */
   public int pageIndex = 0;
   public TextView secondLinkText;

   @Override
   public final int getLayoutId() {
      return 2131493047;
   }

   @Override
   public final void goBack() {
      // An open drawer is closed first, so the page is left only when back is pressed with the
      // drawer shut.
      if (this.drawerLayout.isOpen()) {
         DrawerLayout drawer = this.drawerLayout;
         if (drawer != null) {
            // 8388611 is the start gravity of the drawer
            drawer.closeDrawer(8388611);
         }
      } else {
         this.exitPage();
      }
   }

   // Makes each underlined part of the text a link to the owner at the same index and tints it.
   public final void underlineLinks(TextView textView, ArrayList owners) {
      if (textView != null) {
         CharSequence text = textView.getText();
         // A null text view, or one with empty text, is left unchanged.
         if (text.length() > 0) {
            SpannedString spanned = new SpannedString(text);
            UnderlineSpan[] spans = (UnderlineSpan[])spanned.getSpans(0, text.length(), UnderlineSpan.class);
            SpannableStringBuilder builder = new SpannableStringBuilder(spanned);

            // Spans and owners are paired by index in the order getSpans returns them. Example:
            // the second text gets owners 1 and 2; a third underlined phrase would only be tinted,
            // since i would reach owners.size().
            for(int i = 0; i < spans.length; ++i) {
               UnderlineSpan span = spans[i];
               int spanStart = spanned.getSpanStart(span);
               int spanEnd = spanned.getSpanEnd(span);
               if (i < owners.size()) {
                  IndexedOwner owner = (IndexedOwner)owners.get(i);
                  builder.setSpan(new LinkSpan(owner, 3), spanStart, spanEnd, 33);
               }

               builder.setSpan(new ForegroundColorSpan(this.linkColor), spanStart, spanEnd, 33);
            }

            textView.setText(builder);
            // Without LinkMovementMethod the clickable spans would be drawn but taps would not
            // reach them.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
         }
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only request code 10026 is acted on; every result still goes to the base class first.
      if (requestCode == 10026) {
         android.support.v4.media.session.a_2.t0(this, null);
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      this.drawerLayout = (DrawerLayout)this.getActivity().findViewById(2131297161);
      this.navigationButton = (ImageButton)this.contentView.findViewById(2131296922);
      this.menuButton = (ImageButton)this.contentView.findViewById(2131296919);
      TextView titleText = (TextView)this.contentView.findViewById(2131296963);
      this.firstLinkText = (TextView)this.contentView.findViewById(2131297344);
      this.secondLinkText = (TextView)this.contentView.findViewById(2131296998);
      titleText.setText(String.format(this.getString(2131690739), this.linkArg));
      // The styled resource text is converted to HTML so its underlines survive String.format,
      // then parsed back. underlineLinks later finds those underlines.
      String html = Html.toHtml(new SpannedString(this.getText(2131690733)));
      this.secondLinkText.setText(Html.fromHtml(String.format(html, this.linkArg)));
      this.linkColor = this.getResources().getColor(2131099954);
      this.navigationButton.setOnClickListener(new NavigationClickListener(this, 0));
      this.menuButton.setOnClickListener(new NavigationClickListener(this, 1));
      // Owner indices 0, 1 and 2 are spread over the two texts, so each link carries a different
      // index.
      ArrayList firstOwners = new ArrayList();
      firstOwners.add(new IndexedOwner(this, 0));
      this.underlineLinks(this.firstLinkText, firstOwners);
      ArrayList secondOwners = new ArrayList();
      secondOwners.add(new IndexedOwner(this, 1));
      secondOwners.add(new IndexedOwner(this, 2));
      this.underlineLinks(this.secondLinkText, secondOwners);
      return view;
   }
}
