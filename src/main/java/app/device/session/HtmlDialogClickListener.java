/*
 * Dialog action callback for a DashboardFragment message: index 0 shows a follow-up dialog whose
 * HTML-derived text is styled by LinkTextStyler, and any other index starts a WifiSettingsThread
 * for the page. Both paths then record the message through RouterStore.addWeakSecurityShown with
 * the activity, so the message is recorded whichever choice is taken.
 */
package app.device.session;

import app.router.ui.DashboardFragment;

import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.account.DismissListener;
import app.solbelor.DialogActionListener;
import app.solbelor.DialogBuilder;
import app.solbelor.SingleInstanceDialog;

public final class HtmlDialogClickListener implements DialogActionListener {
    public final int index;
    public final DashboardFragment page;
    public final FragmentActivity activity;
    public final String message;

    public HtmlDialogClickListener(DashboardFragment dashboardFragment, FragmentActivity activity, String message, int i) {
        this.index = i;
        this.page = dashboardFragment;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onAction(SingleInstanceDialog singleInstanceDialog, View view) {
        switch (this.index) {
            case 0:
                // Converting the resource text to HTML and parsing it back gives a Spanned built
                // from HTML markup, which LinkTextStyler receives along with two colors.
                Spanned spanned = Html.fromHtml(Html.toHtml(new SpannedString(this.page.getText(2131691126))));
                // Both colors come from the same resource, so LinkTextStyler gets the same value
                // twice.
                int color = this.page.getResources().getColor(2131099668);
                int color2 = this.page.getResources().getColor(2131099668);
                LinkTextStyler styler = new LinkTextStyler(spanned, this.page, color2, color, 0);
                DialogBuilder builder = new DialogBuilder();
                builder.messageResId = 2131691127;
                builder.iconResId = 2131691126;
                builder.themeResId = 2131689556;
                builder.accountCallback = styler;
                // The positive button gets a DismissListener built with 1, and the dialog is shown
                // on the activity rather than the fragment.
                DismissListener listener = new DismissListener(1);
                builder.positiveListener = listener;
                builder.show(this.activity);
                RouterStore.addWeakSecurityShown(this.activity, this.message);
                return;
            default:
                new WifiSettingsThread(this.page, 0).start();
                RouterStore.addWeakSecurityShown(this.activity, this.message);

        }
    }
}
