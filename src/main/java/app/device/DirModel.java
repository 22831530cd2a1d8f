/*
 * Maps a variant index from 0 to 14 to a router name and to per-model setup resources, falling
 * back to DeviceModel2 where a variant has no entry. Every override is a switch on the final
 * variant field, so an instance's answers never change after construction. Variants 5 and 11 reach
 * the base class in several methods, either through a case that breaks or through a nested default
 * switch with no matching case. getName ignores the modelName handed to the base constructor.
 */
package app.device;

import com.solsalix.unify.R;
import app.router.ui.ItemActionHandler;
import app.router.ui.SetupScreenSelector;

import app.setup2.PageDescriptor;
import app.setup2.TileInfo;

public class DirModel extends DeviceModel2 {
    // Selects the concrete router model; see getName().
    public final int variant;

    @Override
    public String getName() {
        // Variant 14 and any value outside 0 to 13 take the default, so variant 20 or -1 also
        // reports "DIR-X6060".
        switch (variant) {
            case 0:
                return "DIR-1260";
            case 1:
                return "DIR-1360";
            case 2:
                return "DIR-1750";
            case 3:
                return "DIR-1760";
            case 4:
                return "DIR-1950";
            case 5:
                return "DIR-2055";
            case 6:
                return "DIR-2150";
            case 7:
                return "DIR-2640";
            case 8:
                return "DIR-2660";
            case 9:
                return "DIR-3040";
            case 10:
                return "DIR-4360";
            case 11:
                return "DIR-882";
            case 12:
                return "DIR-X1560";
            case 13:
                return "DIR-X1860";
            default:
                return "DIR-X6060";
        }
    }

    @Override
    public PageDescriptor getCategoryId() {
        // Case 5 breaks out to super, giving ItemActionHandler(this, 18) as DeviceModel2 does;
        // variant 11 passes through the nested switch without a match and ends up there too.
        switch (variant) {
            case 0:
                return new ItemActionHandler(this, 19);
            case 1:
                return new SetupScreenSelector(this, 9);
            case 2:
                return new ItemActionHandler(this, 20);
            case 3:
                return new SetupScreenSelector(this, 10);
            case 4:
                return new ItemActionHandler(this, 21);
            case 5:
                break;
            case 6:
                return new SetupScreenSelector(this, 11);
            case 7:
                return new ItemActionHandler(this, 22);
            case 8:
                return new SetupScreenSelector(this, 12);
            case 9:
                return new ItemActionHandler(this, 23);
            case 10:
                return new ItemActionHandler(this, 24);
            default:
                // Only 12, 13 and 14 are handled here; 11, negatives and values above 14 leave
                // this switch and use the base result.
                switch (variant) {
                    case 12:
                        return new ItemActionHandler(this, 26);
                    case 13:
                        return new SetupScreenSelector(this, 16);
                    case 14:
                        return new SetupScreenSelector(this, 20);
                }
        }
        return super.getCategoryId();
    }

    @Override
    public int getIndex() {
        // Variants 0, 6, 12, 13 and 14 return 0 rather than the base drawable; variant 11 and
        // out-of-range values reach super and get device_mesh_default_1270.
        switch (variant) {
            case 0:
                return 0;
            case 1:
                return R.drawable.device_index_dir_1360;
            case 2:
                return R.drawable.device_index_dir_1750;
            case 3:
                return R.drawable.device_index_dir_1760;
            case 4:
                return R.drawable.device_index_dir_1950;
            case 5:
                return R.drawable.device_index_dir_2055;
            case 6:
                return 0;
            case 7:
                return R.drawable.device_index_dir_2640;
            case 8:
                return R.drawable.device_index_dir_2660;
            case 9:
                return R.drawable.device_index_dir_3040;
            case 10:
                return R.drawable.device_index_dir_4360;
            case 12:
                return 0;
            case 13:
                return 0;
            case 14:
                return 0;
            default:
                return super.getIndex();
        }
    }

    @Override
    public int getImageResId2() {
        // Variant 5 breaks and variant 11 finds no nested case, so both return DeviceModel2's
        // device_step3_default_reset_1270; variant 14 uses icon_router_default_reset.
        switch (variant) {
            case 0:
                return R.drawable.device_step3_default_reset_1260;
            case 1:
                return R.drawable.device_step3_default_reset_1360;
            case 2:
                return R.drawable.device_step3_default_reset_1750;
            case 3:
                return R.drawable.device_step3_default_reset_1760;
            case 4:
                return R.drawable.device_step3_default_reset_1950;
            case 5:
                break;
            case 6:
                return R.drawable.device_step3_default_reset_2150;
            case 7:
                return R.drawable.device_step3_default_reset_2640;
            case 8:
                return R.drawable.device_step3_default_reset_2660;
            case 9:
                return R.drawable.device_step3_default_reset_3040;
            case 10:
                return R.drawable.device_step3_default_reset_4360;
            default:
                switch (variant) {
                    case 12:
                        return R.drawable.device_step3_default_reset_x1560;
                    case 13:
                        return R.drawable.device_step3_default_reset_x1860;
                    case 14:
                        return R.drawable.icon_router_default_reset;
                }
        }
        return super.getImageResId2();
    }

    @Override
    public int getStepCount() {
        // Unlike the other resource methods, variant 5 has its own progress drawable here; 0, 6,
        // 12, 13 and 14 return 0, and 11 or out-of-range values get setup_progress_default_1270
        // from super.
        switch (variant) {
            case 0:
                return 0;
            case 1:
                return R.drawable.setup_progress_dir_1360;
            case 2:
                return R.drawable.setup_progress_dir_1750;
            case 3:
                return R.drawable.setup_progress_dir_1760;
            case 4:
                return R.drawable.setup_progress_dir_1950;
            case 5:
                return R.drawable.setup_progress_dir_2055;
            case 6:
                return 0;
            case 7:
                return R.drawable.setup_progress_dir_2640;
            case 8:
                return R.drawable.setup_progress_dir_2660;
            case 9:
                return R.drawable.setup_progress_dir_3040;
            case 10:
                return R.drawable.setup_progress_dir_4360;
            default:
                switch (variant) {
                    case 12:
                        return 0;
                    case 13:
                        return 0;
                    case 14:
                        return 0;
                }
        }
        return super.getStepCount();
    }

    @Override
    public int onCompressedFailure() {
        // Variants 5 and 11 fall back to step3_tile_1270 from DeviceModel2; every other variant
        // from 0 to 14 has its own step3_tile drawable.
        switch (variant) {
            case 0:
                return R.drawable.step3_tile_1260;
            case 1:
                return R.drawable.step3_tile_1360;
            case 2:
                return R.drawable.step3_tile_1750;
            case 3:
                return R.drawable.step3_tile_1760;
            case 4:
                return R.drawable.step3_tile_1950;
            case 5:
                break;
            case 6:
                return R.drawable.step3_tile_2150;
            case 7:
                return R.drawable.step3_tile_2640;
            case 8:
                return R.drawable.step3_tile_2660;
            case 9:
                return R.drawable.step3_tile_3040;
            case 10:
                return R.drawable.step3_tile_4360;
            default:
                switch (variant) {
                    case 12:
                        return R.drawable.step3_tile_x1560;
                    case 13:
                        return R.drawable.step3_tile_x1860;
                    case 14:
                        return R.drawable.step3_tile_x6060;
                }
        }
        return super.onCompressedFailure();
    }

    @Override
    public TileInfo getPageModel() {
        // Only variants 9 and 14 differ; all others get DeviceModel2's SetupScreenSelector(this,
        // 8).
        switch (variant) {
            case 9:
                return new SetupScreenSelector(this, 13);
            case 14:
                return new SetupStep(19, false);
            default:
                return super.getPageModel();
        }
    }

    /**
     * Passes "DIR-X1560" as the name and sets variant 12, which getName also maps to "DIR-X1560",
     * so both agree.
     */
    public DirModel() {
        super("DIR-X1560");
        this.variant = 12;
    }

    /**
     * The name reaches DeviceModel2 but this class's getName reports by variant instead;
     * Dir1960Model and Dir3060Model override getName with their own constants.
     */
    public DirModel(String modelName, int variant) {
        super(modelName);
        this.variant = variant;
    }
}
