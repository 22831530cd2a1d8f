/*
 * Opens one of three legal documents of the DNS filtering service as an in-app web page pushed
 * onto the owner's navigation. The mode picks the address and the navigation tag: 0 for terms of
 * use, 1 for terms of service and any other value for the privacy notice. The incoming message is
 * passed to WebPageFragment together with the address.
 */
package app.setup2;

import app.device.session.MessageListener;
import app.signup.WebPageFragment;

public final class OpenDnsTermsListener implements MessageListener {

    public final int mode;
    public final OpenDnsFragment owner;

    public OpenDnsTermsListener(OpenDnsFragment fragment, int mode)
    {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onMessage(String message)
    {
        WebPageFragment fragment;
        switch (mode) {
            case 0:
                fragment = new WebPageFragment(message, "https://www.opendns.com/website-terms-of-use/");
                this.owner.navigateTo(fragment,"NoticeTermsOfUse");
                return;
            case 1:
                fragment = new WebPageFragment(message, "https://www.opendns.com/consumer-terms/");
                this.owner.navigateTo(fragment,"NoticeTermsOfService");
                return;
            default:
                fragment = new WebPageFragment(message, "https://www.opendns.com/privacy-policy/");
                this.owner.navigateTo(fragment,"NoticePrivacyNotice");
                return;
        }
    }
}
