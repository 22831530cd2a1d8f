/*
 * Maps a fixed index to the page id after a connection step. It reads the owning flow's repeater
 * flag and, for index 1, sets it first, so later calls see the slider choice.
 */
package app.setup;

import app.nav.IndexProvider;
import app.setup2.SliderSettingFragment;

import android.content.Context;
import android.support.v4.media.session.a_2;

import com.solsalix.unify.activity.KomfyApplication;

/**
 * Picks the next page id in the connection steps from owner.repeaterMode and, for index 1, from the
 * slider on top of the stack.
 */
public final class ConnectionStepResolver implements IndexProvider {

    public final int index;
    public final ConfigFlowStep owner;

    public ConnectionStepResolver(ConfigFlowStep owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final int getIndex() {
        int iVar = 104;
        ConfigFlowStep owner = this.owner;
        switch (this.index) {
            case 0:
                return owner.repeaterMode ? 11 : iVar;
            case 1: {
                boolean flag;
                // The top fragment must be a SliderSettingFragment or the cast throws. Option 0
                // turns repeater mode on and any other value turns it off, and the choice is
                // written both to the owner and to its flow data.
                if (((SliderSettingFragment) owner.getTopFragment()).selectedOption == 0) {
                    flag = true;
                } else {
                    flag = false;
                }

                owner.repeaterMode = flag;
                owner.flowData.setExtendEnabled(flag);
                return owner.repeaterMode ? 6 : 103;
            }
            case 2: {
                Context context = KomfyApplication.appContext;
                // a_2.v() is checked first, so when it holds the result is 120 even in repeater
                // mode.
                if (a_2.v()) {
                    iVar = 120;
                } else if (owner.repeaterMode) {
                    iVar = 11;
                }
                return iVar;
            }
            default:
                return owner.repeaterMode ? 13 : 105;
        }
    }
}
