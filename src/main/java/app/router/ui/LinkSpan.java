/*
 * Clickable text span whose action depends on kind, with target cast to a different type for each
 * kind. Kind 0 sends a view intent for a fixed web address through a TermsFragment. Kind 1 opens
 * the system settings through a NetworkSettingsFragment. Kind 2 starts the Wi-Fi network picker
 * from a HomeFragment2. Any other kind uses an IndexedOwner whose index selects one of three
 * dialogs. A target of the wrong type for its kind throws ClassCastException when the span is
 * clicked.
 */
package app.router.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import app.device.session.ScreenBinder;

public final class LinkSpan extends ClickableSpan {
    public final int kind;
    public final Object target;

    /**
     * Target comes first and kind second, and the pair must match the casts in onClick.
     */
    public LinkSpan(Object obj, int i6) {
        this.kind = i6;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://sso.vendor.example"));
                ((TermsFragment) this.target).U(intent);
                break;
            case 1:
                Intent intent2 = new Intent("android.settings.SETTINGS");
                ((NetworkSettingsFragment) this.target).U(intent2);
                break;
            case 2:
                ((HomeFragment2) this.target).j().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                break;
            default:
                IndexedOwner indexedOwner = (IndexedOwner) this.target;
                // Index 0 shows one layout with a ScreenBinder of kind 5. Index 1 and any other
                // index show a second layout with a PagerDialog whose middle argument is 0 or 1
                // respectively.
                switch (indexedOwner.index) {
                    case 0:
                        androidx.fragment.app.Fragment fragment = indexedOwner.owner;
                        ScreenBinder fragmentAction = new ScreenBinder(fragment, 5);
                        android.support.v4.media.session.a_2.w0(fragment.getContext(), 2131492962, fragmentAction);
                        break;
                    case 1:
                        LinkTextFragment2 optionsFragment = indexedOwner.owner;
                        PagerDialog pagerDialog = new PagerDialog(optionsFragment, 0, 1);
                        android.support.v4.media.session.a_2.w0(optionsFragment.l(), 2131492963, pagerDialog);
                        break;
                    default:
                        LinkTextFragment2 optionsFragment2 = indexedOwner.owner;
                        PagerDialog pagerDialog2 = new PagerDialog(optionsFragment2, 1, 1);
                        android.support.v4.media.session.a_2.w0(optionsFragment2.l(), 2131492963, pagerDialog2);
                        break;
                }
        }
    }
}
