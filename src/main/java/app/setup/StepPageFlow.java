/*
 * Navigation flow whose entry point and pages depend on stepKind. Kind 0 checks whether the phone
 * is on the router's Wi-Fi and otherwise defers to defaultIndexProvider; any other kind works with
 * the Wi-Fi info, countdown and password pages. RouterStore.sessionState is shared between them:
 * kind 0 clears it when it builds its progress page, and other kinds read it to choose between
 * pages 1 and 3.
 */
package app.setup;

import app.device.session.RouterStore;
import app.nav.NavigationStack;
import app.nav.StackFragment;
import app.wifi.ByteEncodingUtil;
import app.presenters.ActionCallback;
import app.presenters.ResultListener;
import app.service.TransportContextLoader;
import app.setup2.CountdownFragment2;
import app.setup2.PasswordEntryFragment;
import app.setup2.ProgressCountdownFragment;
import app.setup2.WifiInfoFragment;
import app.wizard.PasswordStepAction;

public final class StepPageFlow extends NavigationStack {
    public final int stepKind;

    public StepPageFlow(NavigationStack navigationStack, int stepKind) {
        super(navigationStack);
        this.stepKind = stepKind;
    }

    @Override
    public final int getRootId() {
        switch (this.stepKind) {
            default: {
                // Without a session state the flow starts at page 1, otherwise at the countdown
                // page 3.
                if (RouterStore.sessionState == null) {
                    this.pushFragment(1, this.getTopFragment());
                    return -2;
                }
                this.pushFragment(3, this.getTopFragment());
                return -2;
            }
            // Kind 0 falls through to the connection check below.
            case 0: 
        }
        // If the phone is on neither the 2.4 GHz nor the 5 GHz SSID, page 1 is shown; otherwise
        // the choice goes to defaultIndexProvider, which must be set before getRootId is called on
        // a kind 0 flow.
        if (!ByteEncodingUtil.isConnectedTo(RouterStore.getDevice().Get24GSSID()) && !ByteEncodingUtil.isConnectedTo(RouterStore.getDevice().Get5GSSID())) {
            this.pushFragment(1, this.getTopFragment());
            return -2;
        }
        return this.defaultIndexProvider.getIndex();
    }

    @Override
    public final StackFragment createFragment(int fragmentId) {
        switch (this.stepKind) {
            default: {
                switch (fragmentId) {
                    default: {
                        return null;
                    }
                    case 4: {
                        PasswordEntryFragment passwordEntryFragment = new PasswordEntryFragment();
                        // selectedIndex is copied from the top page, so page 4 works only while a
                        // CountdownFragment2 is on top; any other top page makes this cast throw.
                        passwordEntryFragment.selectedIndex = ((CountdownFragment2) this.getTopFragment()).selectedIndex;
                        // The action's owner, page and kind are all set after construction and
                        // before it becomes the page's provider.
                        PasswordStepAction passwordStepAction = new PasswordStepAction(0);
                        passwordStepAction.owner = this;
                        passwordStepAction.page = passwordEntryFragment;
                        passwordStepAction.kind = 0;
                        passwordEntryFragment.indexProvider = passwordStepAction;
                        return passwordEntryFragment;
                    }
                    case 3: {
                        CountdownFragment2 countdownFragment2 = new CountdownFragment2();
                        countdownFragment2.indexProvider = new ResultListener(this, 8, countdownFragment2);
                        return countdownFragment2;
                    }
                    // Ids 1 and 2 both fall through to the same WifiInfoFragment.
                    case 2: 
                    case 1: 
                }
                WifiInfoFragment wifiInfoFragment = new WifiInfoFragment();
                wifiInfoFragment.indexProvider = new TransportContextLoader(13);
                return wifiInfoFragment;
            }
            case 0: 
        }
        switch (fragmentId) {
            default: {
                return null;
            }
            case 2: {
                // Clearing the session state here makes later flows of a non-zero kind start at
                // page 1 instead of page 3.
                RouterStore.sessionState = null;
                ProgressCountdownFragment progressCountdownFragment = new ProgressCountdownFragment();
                progressCountdownFragment.setTextResId(2131689797);
                // A maxProgress of 10 pairs with DelayedStepTask kind 0, set as the pending action
                // below, whose polling loop makes at most ten checks one second apart.
                progressCountdownFragment.maxProgress = 10;
                progressCountdownFragment.ignoreMatches = true;
                progressCountdownFragment.pendingAction = new DelayedStepTask(progressCountdownFragment, 0);
                progressCountdownFragment.indexProvider = new ActionCallback(progressCountdownFragment, 14);
                return progressCountdownFragment;
            }
            // Id 1 falls through to a WifiInfoFragment marked valid.
            case 1: 
        }
        WifiInfoFragment wifiInfoFragment = new WifiInfoFragment();
        wifiInfoFragment.isValid = true;
        wifiInfoFragment.indexProvider = new TransportContextLoader(23);
        return wifiInfoFragment;
    }

}
