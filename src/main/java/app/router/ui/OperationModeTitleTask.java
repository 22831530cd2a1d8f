/*
 * Shows operation-mode text chosen from the router's current mode. Each path treats owner.target
 * as an AppHelper, its target as a UiTask and that target as a DispatchTask. The DispatchTask's
 * argument holds the OperationModeInfo, and its owner is the OperationModeFragment. Index 1 opens
 * a DialogBuilder dialog whose positive button is handled by DialogButtonListener2 with kind 3.
 * Every other index shows an HTML message on the fragment.
 */
package app.router.ui;

import android.text.Html;
import android.text.SpannedString;

import app.signin2.AppHelper;
import app.solbelor.DialogBuilder;
import com.drarano.router.hnap.data.OperationModeInfo;
import tasks.dispatch.DispatchTask;

public final class OperationModeTitleTask implements Runnable {
    public final ItemActionHandler owner;
    public final int index;

    public OperationModeTitleTask(ItemActionHandler owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // When CurrentOPMode matches none of the cases, msg stays empty and title stays 0. An
        // unknown mode therefore still reaches showHtmlMessage or the dialog with those defaults.
        CharSequence msg = "";
        ItemActionHandler handler = owner;
        int title = 0;
        switch (index) {
            case 0: {
                String op = ((OperationModeInfo) ((DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target).argument).CurrentOPMode;
                // A switch on a String throws NullPointerException if CurrentOPMode is null. Both
                // access-point modes compare selectedMode with q() for a fixed resource and pick
                // one of two messages. The repeater mode reuses the access-point message that is
                // chosen when that comparison fails.
                switch (op) {
                    case "WirelessMasterAp":
                    case "WirelessAp":
                        OperationModeFragment fm = (OperationModeFragment) ((DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target).owner;
                        if (fm.selectedMode.equals(fm.q(2131690691))) {
                            // The result of r is wrapped in a SpannedString, converted to HTML and
                            // parsed back, so the message is passed on as the Spanned that
                            // Html.fromHtml returns.
                            msg = Html.fromHtml(Html.toHtml(new SpannedString(((OperationModeFragment) ((DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target).owner).r(2131690694))));
                            break;
                        } else {
                            msg = Html.fromHtml(Html.toHtml(new SpannedString(((OperationModeFragment) ((DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target).owner).r(2131690711))));
                            break;
                        }
                    case "WirelessRouter":
                        msg = Html.fromHtml(Html.toHtml(new SpannedString(((OperationModeFragment) ((DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target).owner).r(2131690723))));
                        break;
                    case "WirelessRepeaterExtender":
                        msg = Html.fromHtml(Html.toHtml(new SpannedString(((OperationModeFragment) ((DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target).owner).r(2131690711))));
                        break;
                }
                ((OperationModeFragment) ((DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target).owner).showHtmlMessage(msg, true);
                return;
            }
            case 1: {
                // The cast chain is resolved once into locals here, while the other branches
                // repeat the full chain at each use.
                DispatchTask dispatchTask = (DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target;
                String op = ((OperationModeInfo) dispatchTask.argument).CurrentOPMode;
                OperationModeFragment owner = (OperationModeFragment) dispatchTask.owner;
                // Same mode test as in the message branches, but it yields a resource value. For
                // example, WirelessRepeaterExtender gives the same value as an access-point mode
                // whose selectedMode does not match.
                switch (op) {
                    case "WirelessMasterAp":
                    case "WirelessAp":
                        if (!owner.selectedMode.equals(owner.q(2131690691))) {
                            title = 2131690710;
                            break;
                        } else {
                            title = 2131690693;
                            break;
                        }
                    case "WirelessRouter":
                        title = 2131690722;
                        break;
                    case "WirelessRepeaterExtender":
                        title = 2131690710;
                        break;
                }
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.messageResId = 2131690328;
                // The mode-dependent value goes into iconResId, while messageResId and themeResId
                // stay fixed. An unmatched mode leaves it at 0.
                dialogBuilder.iconResId = title;
                dialogBuilder.themeResId = 2131689994;
                dialogBuilder.positiveListener = new DialogButtonListener2(owner, 3);
                dialogBuilder.show(owner.l());
                return;
            }
            default: {
                // Identical to index 0, so any index other than 0 or 1 produces the same message.
                String op = ((OperationModeInfo) ((DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target).argument).CurrentOPMode;
                switch (op) {
                    case "WirelessMasterAp":
                    case "WirelessAp":
                        OperationModeFragment fm = (OperationModeFragment) ((DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target).owner;
                        if (fm.selectedMode.equals(fm.q(2131690691))) {
                            msg = Html.fromHtml(Html.toHtml(new SpannedString(((OperationModeFragment) ((DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target).owner).r(2131690694))));
                            break;
                        } else {
                            msg = Html.fromHtml(Html.toHtml(new SpannedString(((OperationModeFragment) ((DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target).owner).r(2131690711))));
                            break;
                        }
                    case "WirelessRouter":
                        msg = Html.fromHtml(Html.toHtml(new SpannedString(((OperationModeFragment) ((DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target).owner).r(2131690723))));
                        break;
                    case "WirelessRepeaterExtender":
                        msg = Html.fromHtml(Html.toHtml(new SpannedString(((OperationModeFragment) ((DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target).owner).r(2131690711))));
                        break;
                }
                ((OperationModeFragment) ((DispatchTask) ((UiTask) ((AppHelper) handler.target).target).target).owner).showHtmlMessage(msg, true);
                return;
            }
        }
    }
}
