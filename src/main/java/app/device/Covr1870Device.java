/*
 * Supplies the setup-flow values for a COVR-X1870 unit in the same way as the COVR-X1860 class,
 * with its own constants, StepConfig kinds 24 to 28 and click-listener kind 6. Unlike that class
 * it keeps the subtype from showCredentials, which getPriority needs for one model. The class and
 * its getName, getTitleResId and getSecurityLevel are not final, so a subclass can change the name
 * that getStatusResId matches on.
 */
package app.device;

import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.device.session.RouterStore;
import app.setup.ConfigFlowHost;
import app.setup.MainView;
import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

import android.support.v4.media.session.a_2;
import android.view.View;

import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;
import java.util.Iterator;

public class Covr1870Device implements MainView, ConfigFlowHost {
    /**
     * Set by setLoading; it chooses the getDisplayMode and getMenuResId values.
     */
    public boolean enabled = false;
    public String model;
    /**
     * Set by setExtendEnabled; refresh and getCountB read it.
     */
    public boolean selected = false;
    /**
     * Stored by showCredentials and read only for dir-x1860 in getPriority, where a null subtype
     * throws NullPointerException.
     */
    public String subtype;

    @Override
    public final void setLoading(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final int getButtonTextRes() {
        return 2131690277;
    }

    @Override
    public final int getSubtitleResId() {
        // Two or more COVR-X1870 entries give the first value, otherwise the second.
        return countCovr1870Devices() > 1 ? 2131690149 : 2131690165;
    }

    @Override
    public final int getMessageRes() {
        return 2131231630;
    }

    @Override
    public final int getSmallIconResId() {
        return 2131231610;
    }

    @Override
    public final void showCredentials(String model, String subtype) {
        this.model = model;
        this.subtype = subtype;
    }

    @Override
    public final ScreenConfig getSettings() {
        return new StepConfig(26);
    }

    @Override
    public final TileInfo getInfo() {
        return new StepConfig(25);
    }

    /**
     * Not final: getStatusResId compares entries against this name, so an override changes which
     * entries count.
     */
    @Override
    public String getName() {
        return "COVR-X1870";
    }

    @Override
    public final int getProgress() {
        return 2131231610;
    }

    @Override
    public final int getNoticeResId() {
        return !a_2.i ? 2131689775 : 0;
    }

    @Override
    public final int getAccentColorResId() {
        return 2131690165;
    }

    @Override
    public final PageDescriptor getCategoryId() {
        return new StepConfig(24);
    }

    @Override
    public final int getIndex() {
        return 2131231577;
    }

    @Override
    public final ScreenConfig getNetworkModel() {
        return new StepConfig(28);
    }

    @Override
    public final void setExtendEnabled(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final int getTitleResId2() {
        return 2131231542;
    }

    @Override
    public final int getRouterType() {
        return 2131231542;
    }

    @Override
    public final int getImageResId2() {
        return 2131231525;
    }

    @Override
    public int getTitleResId() {
        return 2131690163;
    }

    @Override
    public final int getDisplayMode() {
        return this.enabled ? 2131690175 : 2131690176;
    }

    @Override
    public final int refresh() {
        return this.selected ? 2131690118 : 2131690317;
    }

    @Override
    public final int getStepCount() {
        return 2131231610;
    }

    @Override
    public final int getInfoIconResId() {
        return 2131231564;
    }

    @Override
    public int getSecurityLevel() {
        return 2131690165;
    }

    @Override
    public final int onCompressedFailure() {
        return 2131231635;
    }

    @Override
    public final int getImageRes() {
        return a_2.i ? 2131690161 : 2131690056;
    }

    @Override
    public final int onTimeout() {
        return 2131690055;
    }

    @Override
    public final int getPriority() {
        // Lowercases the model first, so showCredentials must have set it; a null model throws
        // NullPointerException.
        switch (this.model.toLowerCase()) {
            case "dir-x3260":
                return 2131231262;
            case "covr-x1860":
                return 2131231197;
            case "dir-1260":
                return 2131231208;
            case "dir-1750":
            case "dir-1950":
                return 2131231215;
            case "dir-2150":
                return 2131231221;
            case "dir-x1870":
            case "dir-x1560":
                return 2131231239;
            // dir-x1550 breaks out of the switch and gets the value after it.
            case "dir-x1550":
                break;
            case "dir-x1860":
                // Only the subtype "A1", matched exactly, gets its own value; any other subtype
                // breaks to the shared fallback below. Example: dir-x1860 with subtype A2 returns
                // the same value as dir-x1550.
                if (this.subtype.compareTo("A1") == 0) {
                    return 2131231256;
                }
                break;
            case "dir-x5460":
                return 2131231274;
            case "covr-l1900":
                return 2131231187;
            // covr-x1870, dir-lx1870 and any unlisted model return this value, so the value after
            // the switch is reached only from the two break paths.
            case "covr-x1870":
            case "dir-lx1870":
            default:
                return 2131231200;
        }
        return 2131231245;
    }

    @Override
    public final View.OnClickListener createClickListener(Main2Activity activity) {
        return new StepClickListener(this, activity, 6);
    }

    @Override
    public final int getDescriptionResId() {
        return 2131230982;
    }

    @Override
    public final int getCountB() {
        // The selected value equals getTitleResId2 and getRouterType.
        return this.selected ? 2131231542 : 2131231567;
    }

    @Override
    public final int getBackgroundResId() {
        return 2131231612;
    }

    @Override
    public final int getHintResId() {
        return countCovr1870Devices() > 1 ? 2131690147 : 2131690164;
    }

    /**
     * Gives an exact, case-sensitive count of "COVR-X1870" entries for a_2.chosenModel, ignoring
     * any getName override, and a null list gives 0.
     */
    public static int countCovr1870Devices() {
        ArrayList<DeviceModel> containedDevices = DeviceConfigManager.getContainedDevices(a_2.chosenModel);
        int i = 0;
        if (containedDevices != null) {
            Iterator<DeviceModel> it = DeviceConfigManager.getContainedDevices(a_2.chosenModel).iterator();
            while (it.hasNext()) {
                if (it.next().model.compareTo("COVR-X1870") == 0) {
                    i++;
                }
            }
        }
        return i;
    }

    // Picks the label by where the selected index lies among the matching devices.
    @Override
    public final int getStatusResId() {
        // True only while every matching entry is at RouterStore.selectedIndex, so two or more
        // matches make it false and zero matches keep it true.
        boolean allSelected = true;
        boolean afterSelected = false;
        for (int i = 0; DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null && i < DeviceConfigManager.getContainedDevices(a_2.chosenModel).size(); i++) {
            // Matches against getName(), whereas countCovr1870Devices uses the literal name.
            if (((DeviceModel) DeviceConfigManager.getContainedDevices(a_2.chosenModel).get(i)).model.compareTo(getName()) == 0) {
                if (RouterStore.selectedIndex != i) {
                    allSelected = false;
                }
                if (i > RouterStore.selectedIndex) {
                    afterSelected = true;
                }
            }
        }
        // Example: entries [COVR-X1870, COVR-X1870] with selectedIndex 0 give the second value,
        // since index 1 is later. With selectedIndex 1 they give the third.
        return allSelected ? 2131689887 : afterSelected ? 2131689888 : 2131689889;
    }

    @Override
    public final int getCountC() {
        // Same as the single-device value of getHintResId.
        return 2131690164;
    }

    @Override
    public final int getMenuResId() {
        return this.enabled ? 2131690278 : 2131690965;
    }

    @Override
    public final TileInfo getPageModel() {
        return new StepConfig(27);
    }
}
