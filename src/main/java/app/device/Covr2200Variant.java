/*
 * Serves two device entries from one class: variant 0 answers for the COVR-2200, and any other
 * value answers for the COVR-C1200, with each WizardHost method switching on the variant fixed at
 * construction. Most answers are fixed resource ids or new StepConfig objects. Others are computed
 * from DeviceConfigManager's contained-device list for a_2.chosenModel, RouterStore.selectedIndex,
 * RouterStore.routerList, a_2.i, or the selected flag set through setOnline. Nothing is cached, so
 * every call rereads that shared static state. Covr1210Variant extends it and overrides getName,
 * getStepIndex and getImageId.
 */
package app.device;

import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import app.setup.WizardHost;
import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

import android.support.v4.media.session.a_2;
import android.view.View;

import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;

public class Covr2200Variant implements WizardHost {
    /**
     * 0 selects the COVR-2200 answers and every other value falls to the default branches; the
     * field is final, so an instance never switches between them.
     */
    public final int variant;
    /**
     * Set by setOnline and read by getFirmwareState and getMarginId; starts false.
     */
    public boolean selected;

    public Covr2200Variant(int i) {
        this.variant = i;
        this.selected = false;
    }

    /**
     * Counts exact, case-sensitive COVR-2200 matches in the contained-device list for
     * a_2.chosenModel, and a missing list gives 0; getTimeout and getImageId use it for variant 0.
     */
    public static int countCovr2200() {
        int i = 0;
        if (DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null)
            for (DeviceModel deviceModel : (ArrayList<DeviceModel>) DeviceConfigManager.getContainedDevices(a_2.chosenModel)) {
                if (deviceModel.model.compareTo("COVR-2200") == 0) {
                    i++;
                }
            }
        return i;
    }

    private void updateStateA(boolean enabled) {}

    private void updateStateB(boolean enabled) {}

    @Override
    public final void setOnline(boolean online) {
        // Both branches store the flag, so the variant does not affect it.
        switch (variant) {
            case 0:
                this.selected = online;
                break;
            default:
                this.selected = online;
                break;
        }
    }

    @Override
    public final int getRetryCount() {
        switch (this.variant) {
            case 0: return 2131690277;
            default: return 2131690223;
        }
    }

    @Override
    public final int getTimeout() {
        switch (this.variant) {
            // Variant 0 picks the first id when more than one COVR-2200 is listed. The default
            // branch makes the same test on COVR-C1200 entries, so a Covr1210Variant still counts
            // COVR-C1200 here, not COVR-C1210.
            case 0: return countCovr2200() > 1 ? 2131690126 : 2131690128;
            default: {
                int i = 0;
                if (DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null)
                    for (DeviceModel deviceModel : (ArrayList<DeviceModel>) DeviceConfigManager.getContainedDevices(a_2.chosenModel)) {
                        if (deviceModel.model.compareTo("COVR-C1200") == 0) {
                            i++;
                        }
                    }
                return i > 1 ? 2131690126 : 2131690128;
            }
        }
    }

    @Override
    public final int getStatusCode() {
        switch (this.variant) {
            case 0: return 2131690133;
            default: return 2131690133;
        }
    }

    @Override
    public final int getErrorCode() {
        switch (this.variant) {
            case 0: return 0;
            default: return 0;
        }
    }

    @Override
    public final int getProgress() {
        switch (this.variant) {
            case 0: return 0;
            default: return 0;
        }
    }

    @Override
    public final int getMaxSteps() {
        switch (this.variant) {
            case 0: return 0;
            default: return 0;
        }
    }

    @Override
    public int getStepIndex() {
        switch (this.variant) {
            case 0: return 2131231518;
            default: return 2131231516;
        }
    }

    @Override
    public final int getLabelId() {
        switch (this.variant) {
            case 0: return 2131231477;
            default: return 2131231480;
        }
    }

    @Override
    public final int getIconId() {
        switch (this.variant) {
            case 0: return 0;
            default: return 0;
        }
    }

    @Override
    public String getName() {
        switch (this.variant) {
            case 0: return "COVR-2200";
            default: return "COVR-C1200";
        }
    }

    @Override
    public final int getSubtitleId() {
        switch (this.variant) {
            case 0: return 0;
            default: return 0;
        }
    }

    @Override
    public final int getTitleId() {
        switch (this.variant) {
            case 0: return 0;
            default: return 0;
        }
    }

    @Override
    public final int getUnitCount() {
        switch (this.variant) {
            case 0: return 0;
            default: return 0;
        }
    }

    @Override
    public final int getWarningId() {
        switch (this.variant) {
            case 0: return 2131690111;
            default: return 2131690111;
        }
    }

    @Override
    public final int getExtraId() {
        switch (this.variant) {
            case 0: return 0;
            default: return 0;
        }
    }

    @Override
    public final ScreenConfig getNextAction() {
        switch (this.variant) {
            case 0: return new StepConfig(5);
            default: return new StepConfig(9);
        }
    }

    @Override
    public final PageDescriptor getPrimaryAction() {
        switch (this.variant) {
            case 0: return new StepConfig(3);
            default: return new StepConfig(7);
        }
    }

    @Override
    public final int getIndex() {
        switch (this.variant) {
            case 0: return 2131231509;
            default: return 2131231511;
        }
    }

    @Override
    public final ScreenConfig getSecondaryAction() {
        switch (this.variant) {
            case 0: return new StepConfig(6);
            default: return new StepConfig(10);
        }
    }

    @Override
    public final void setExtendEnabled(boolean extendEnabled) {
        switch (variant) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final int getNetworkMode() {
        switch (this.variant) {
            case 0: return 2131231369;
            default: return 2131231381;
        }
    }

    @Override
    public final int getModelCode() {
        switch (this.variant) {
            case 0: return 2131231369;
            default: return 2131231381;
        }
    }

    @Override
    public final int getRegionCode() {
        switch (this.variant) {
            case 0:
                // Variant 0 chooses the first id only when a_2.i is false and chosenModel is not
                // COVR-R2203 in any letter case; otherwise it chooses the second.
                return (!a_2.i && !a_2.chosenModel.equalsIgnoreCase("COVR-R2203")) ? 2131231370 : 2131231363;
            default: {
                boolean localMode = a_2.i;
                // This default is kept when a_2.i is set or when any contained entry is another
                // model.
                int resId = 2131231480;
                if (!localMode) {
                    // Only switch the image when every contained device is a COVR-C1200 or COVR-C1210
                    boolean allC = true;
                    // An empty list leaves allC true, so the alternate id is chosen.
                    for (int i = 0; i < DeviceConfigManager.getContainedDevices(a_2.chosenModel).size(); i++) {
                        if (((DeviceModel) DeviceConfigManager.getContainedDevices(a_2.chosenModel).get(i)).model.compareTo("COVR-C1200") != 0 && ((DeviceModel) DeviceConfigManager.getContainedDevices(a_2.chosenModel).get(i)).model.compareTo("COVR-C1210") != 0) {
                            allC = false;
                        }
                    }
                    if (allC) {
                        resId = 2131231383;
                    }
                }
                return resId;
            }
        }
    }

    @Override
    public final int getDeviceType() {
        switch (this.variant) {
            // Same condition as the variant 0 branch of getRegionCode; the default branch ignores
            // both a_2.i and chosenModel.
            case 0: return (!a_2.i && !a_2.chosenModel.equalsIgnoreCase("COVR-R2203")) ? 2131690062 : 2131690124;
            default: return 2131690075;
        }
    }

    @Override
    public final int getFirmwareState() {
        switch (this.variant) {
            case 0: return this.selected ? 2131690175 : 2131690176;
            default: return this.selected ? 2131690175 : 2131690176;
        }
    }

    @Override
    public final int getStepCount() {
        switch (this.variant) {
            case 0: return 2131231510;
            default: return 2131231512;
        }
    }

    @Override
    public final int getLayoutId() {
        switch (this.variant) {
            case 0: return 2131231371;
            default: return 2131231380;
        }
    }

    @Override
    public final int getMenuId() {
        switch (this.variant) {
            case 0: return 2131690128;
            default: return 2131690128;
        }
    }

    @Override
    public final int getDialogId() {
        switch (this.variant) {
            // Unlike getRegionCode and getDeviceType, contentEquals makes this COVR-R2203 test
            // case-sensitive, so a lowercase chosenModel takes the first id here.
            case 0: return (!a_2.i && !a_2.chosenModel.contentEquals("COVR-R2203")) ? 2131231372 : 2131231364;
            default: return 2131231384;
        }
    }

    @Override
    public final int getButtonCount() {
        switch (this.variant) {
            case 0: return (!a_2.i && !a_2.chosenModel.equalsIgnoreCase("COVR-R2203")) ? 2131690061 : 2131690123;
            // The default branch tests a_2.i alone and ignores chosenModel.
            default: return a_2.i ? 2131690123 : 2131690061;
        }
    }

    @Override
    public final int getPageIndex() {
        switch (this.variant) {
            case 0: return 2131690280;
            default: return 2131690296;
        }
    }

    @Override
    public final int getChoiceCount() {
        // Stays 0 when no router in the list matches.
        int result = 0;
        switch (variant) {
            case 0:
                // Scans RouterStore.routerList in order and stops at the first main router that is
                // a COVR-2200, COVR-C1200 or COVR-C1210, so the earliest such entry decides;
                // entries that are not the main router are passed over.
                for (int i = 0; i < RouterStore.routerList.size(); i++) {
                    DeviceInfo deviceInfo = (DeviceInfo) RouterStore.routerList.get(i);
                    if (deviceInfo.modelNumber.contentEquals("COVR-2200") && deviceInfo.isMainRouter()) {
                        result = 2131231478;
                        break;
                    } else if ((deviceInfo.modelNumber.contentEquals("COVR-C1200") || deviceInfo.modelNumber.contentEquals("COVR-C1210")) && deviceInfo.isMainRouter()) {
                        result = 2131231482;
                        break;
                    }
                }
                return result;
            default:
                // Same scan as variant 0, but the two outcomes map to a different pair of ids.
                for (int i = 0; i < RouterStore.routerList.size(); i++) {
                    DeviceInfo deviceInfo = (DeviceInfo) RouterStore.routerList.get(i);
                    if (deviceInfo.modelNumber.contentEquals("COVR-2200") && deviceInfo.isMainRouter()) {
                        result = 2131231479;
                        break;
                    } else if ((deviceInfo.modelNumber.contentEquals("COVR-C1200") || deviceInfo.modelNumber.contentEquals("COVR-C1210")) && deviceInfo.isMainRouter()) {
                        result = 2131231483;
                        break;
                    }
                }
                return result;
        }
    }

    @Override
    public final View.OnClickListener getClickListener(Main2Activity mainActivity) {
        switch (variant) {
            case 0:
                // Selector 1 for variant 0 and 2 otherwise; the listener receives this instance,
                // so it sees the same variant and selected flag.
                return new StepClickListener(this, mainActivity, 1);
            default:
                return new StepClickListener(this, mainActivity, 2);
        }
    }

    @Override
    public final int getColorId() {
        switch (this.variant) {
            case 0: return 2131231389;
            default: return 2131231378;
        }
    }

    @Override
    public int getImageId() {
        switch (this.variant) {
            case 0:
                // Example: no COVR-2200 gives 2131690063, one gives 2131690279, and two or more
                // give 2131690292; countCovr2200 may run twice, rereading the list each time.
                return countCovr2200() == 0 ? 2131690063 : countCovr2200() == 1 ? 2131690279 : 2131690292;
            default: {
                ArrayList devices = DeviceConfigManager.getContainedDevices(a_2.chosenModel);
                // A null or empty list leaves this true and picks 2131690282; a single entry of
                // any other model picks 2131690285.
                boolean allC1200 = true;
                if (devices != null)
                    for (DeviceModel deviceModel : (ArrayList<DeviceModel>) devices) {
                        if (deviceModel.model.compareTo("COVR-C1200") != 0) {
                            allC1200 = false;
                        }
                    }
                return allC1200 ? 2131690282 : 2131690285;
            }
        }
    }

    @Override
    public final int getTextSizeId() {
        // Text depends on where the matching devices sit relative to the selected route index
        switch (this.variant) {
            case 0: {
                boolean afterSelected = false;
                // Stays true until a matching entry sits anywhere but RouterStore.selectedIndex,
                // so no matches or a missing list give 2131690131.
                boolean allAtSelected = true;
                int i = 0;
                while (DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null && i < DeviceConfigManager.getContainedDevices(a_2.chosenModel).size()) {
                    if (((DeviceModel) DeviceConfigManager.getContainedDevices(a_2.chosenModel).get(i)).model.compareTo("COVR-2200") == 0) {
                        int selectedIndex = RouterStore.selectedIndex;
                        if (selectedIndex != i) {
                            allAtSelected = false;
                        }
                        if (i > selectedIndex) {
                            afterSelected = true;
                        }
                    }
                    i++;
                }
                // Example: with selectedIndex 1 and a COVR-2200 only at 0, allAtSelected is
                // cleared without setting afterSelected, giving 2131690130; a match at 2 instead
                // gives 2131690129.
                return allAtSelected ? 2131690131 : afterSelected ? 2131690129 : 2131690130;
            }

            default: {
                boolean afterSelected = false;
                boolean allAtSelected = true;
                int i = 0;
                while (DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null && i < DeviceConfigManager.getContainedDevices(a_2.chosenModel).size()) {
                    // Matches on getName(), so Covr1210Variant counts COVR-C1210 entries here
                    // while this class counts COVR-C1200.
                    if (((DeviceModel) DeviceConfigManager.getContainedDevices(a_2.chosenModel).get(i)).model.compareTo(getName()) == 0) {
                        int selectedIndex = RouterStore.selectedIndex;
                        if (selectedIndex != i)
                            allAtSelected = false;
                        if (i > selectedIndex)
                            afterSelected = true;
                    }
                    i++;
                }
                if (allAtSelected)
                    return 2131690131;
                if (afterSelected)
                    return 2131690129;
                else
                    return 2131690130;
            }
        }
    }

    @Override
    public final int getPaddingId() {
        switch (this.variant) {
            case 0:
                // Variant 0 tests for exactly two contained devices; one or three devices give the
                // second id.
                return DeviceConfigManager.getContainedDevices(a_2.chosenModel).size() == 2 ? 2131690066 : 2131690065;

            default:
                return 2131690076;
        }
    }

    @Override
    public final int getMarginId() {
        switch (this.variant) {
            // Reads the flag set by setOnline; both variants use the same pair of ids.
            case 0: return this.selected ? 2131690278 : 2131690965;
            default: return this.selected ? 2131690278 : 2131690965;
        }
    }

    @Override
    public final TileInfo getPageModel() {
        switch (variant) {
            case 0:
                return new StepConfig(4);
            default:
                return new StepConfig(8);
        }
    }
}
