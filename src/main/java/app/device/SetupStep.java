/*
 * Holds a numeric kind and answers each getter through a switch on it. The getters return fixed
 * constants, while onAction and setActivity hand a binder to a_2.B0 along with the activity. The
 * switches name disjoint groups of kinds. The category and secondary getters use 1, 3, 7, 9, 12,
 * 14 and 17, while getTitleResId, getImageResId, getDescriptionResId and setActivity use 0, 2, 4,
 * 5, 6, 8 and 11. getButtonTextRes, getTitleRes, onAction and getImageRes use 10, 13 and 15. A
 * kind outside a switch's group takes its default, which is 0 in several getters.
 */
package app.device;

import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

import android.support.v4.media.session.a_2;

import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;

public final class SetupStep implements PageDescriptor, TileInfo, ScreenConfig {
    /**
     * Final, so an instance keeps its kind for life.
     */
    public final int kind;

    /**
     * Kind 24 makes one list, 26 makes three and every other kind makes one; none of them affects
     * the getters.
     */
    public SetupStep(int kind) {
        this.kind = kind;
        // The lists are created but not kept.
        switch (kind) {
            case 24:
                new ArrayList<>();
                return;
            case 26:
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                return;
            default:
                new ArrayList<>();
                return;
        }
    }

    /**
     * skipInit is not read; this constructor only stores the kind and builds no lists.
     */
    public SetupStep(int kind, boolean skipInit) {
        this.kind = kind;
    }

    @Override
    public int getButtonTextRes() {
        // Every kind returns the same constant.
        switch (this.kind) {
            case 10:
                return 2131689868;
            case 13:
                return 2131689868;
            case 15:
                return 2131689868;
            default:
                return 2131689868;
        }
    }

    @Override
    public int getImageResId() {
        // Kinds 0 and 2 share a value, and 8, 11 and any unlisted kind share another.
        switch (this.kind) {
            case 0:
                return 2131231589;
            case 2:
                return 2131231589;
            case 4:
                return 2131231791;
            case 5:
                return 2131231492;
            case 6:
                return 2131231429;
            case 8:
                return 2131231440;
            case 11:
                return 2131231440;
            default:
                return 2131231440;
        }
    }

    @Override
    public int getTitleRes() {
        // Only kind 15 differs; every other kind returns the shared value.
        switch (this.kind) {
            case 10:
                return 2131689886;
            case 13:
                return 2131689886;
            case 15:
                return 2131690304;
            default:
                return 2131689886;
        }
    }

    @Override
    public int getCategoryId() {
        // Kind 7 and any unlisted kind return 0, and 9, 12, 14 and 17 share one value.
        switch (this.kind) {
            case 1:
                return 2131689918;
            case 3:
                return 2131690290;
            case 7:
                return 0;
            case 9:
                return 2131689863;
            case 12:
                return 2131689863;
            case 14:
                return 2131689863;
            case 17:
                return 2131689863;
            default:
                return 0;
        }
    }

    @Override
    public int getDescriptionResId2() {
        // Example: kind 1 returns the same constant as the getDescriptionResId2 of
        // ConditionalDevice.
        switch (this.kind) {
            case 1:
                return 2131690027;
            case 3:
                return 2131690223;
            case 7:
                return 0;
            case 9:
                return 2131689868;
            case 12:
                return 2131689868;
            case 14:
                return 2131689868;
            case 17:
                return 2131689868;
            default:
                return 0;
        }
    }

    @Override
    public int getTitleResId2() {
        switch (this.kind) {
            case 1:
                return 2131690047;
            case 3:
                return 2131690226;
            case 7:
                return 0;
            case 9:
                return 2131690304;
            case 12:
                return 2131690304;
            case 14:
                return 2131690304;
            case 17:
                return 2131690304;
            default:
                return 0;
        }
    }

    @Override
    public int getImageResId2() {
        switch (this.kind) {
            case 1:
                return 2131231537;
            case 3:
                return 2131231798;
            case 7:
                return 0;
            case 9:
                return 2131231279;
            case 12:
                return 2131231279;
            case 14:
                return 2131231279;
            case 17:
                return 2131231279;
            default:
                return 0;
        }
    }

    @Override
    public int getTitleResId() {
        // Kinds 0, 2, 4 and 5 share one value, 6 has its own, and 8, 11 and the rest share
        // another.
        switch (this.kind) {
            case 0:
                return 2131690140;
            case 2:
                return 2131690140;
            case 4:
                return 2131690140;
            case 5:
                return 2131690140;
            case 6:
                return 2131690313;
            case 8:
                return 2131690314;
            case 11:
                return 2131690314;
            default:
                return 2131690314;
        }
    }

    @Override
    public int getDisplayMode() {
        // Unlike the other getters in this group, here 14 and 17 differ from 9 and 12.
        switch (this.kind) {
            case 1:
                return 2131231528;
            case 3:
                return 2131231793;
            case 7:
                return 0;
            case 9:
                return 2131231597;
            case 12:
                return 2131231597;
            case 14:
                return 2131231599;
            case 17:
                return 2131231598;
            default:
                return 0;
        }
    }

    @Override
    public void onAction(Main2Activity activity) {
        // Kinds 10, 13 and 15 map to ModelImageBinder 0, 5 and 8; any other kind, including kinds
        // from other groups, gets 10.
        switch (this.kind) {
            case 10:
                a_2.B0(activity, 2131492965, new ModelImageBinder(0));
                return;
            case 13:
                a_2.B0(activity, 2131492965, new ModelImageBinder(5));
                return;
            case 15:
                a_2.B0(activity, 2131492965, new ModelImageBinder(8));
                return;
            default:
                a_2.B0(activity, 2131492965, new ModelImageBinder(10));
                return;
        }
    }

    @Override
    public int getImageRes() {
        // All kinds return the same constant.
        switch (this.kind) {
            case 10:
                return 2131231279;
            case 13:
                return 2131231279;
            case 15:
                return 2131231279;
            default:
                return 2131231279;
        }
    }

    @Override
    public int getPriority() {
        // Kinds 1 and 3 share one value and 9, 12, 14 and 17 share another; 7 and unlisted kinds
        // give 0.
        switch (this.kind) {
            case 1:
                return 2131689998;
            case 3:
                return 2131689998;
            case 7:
                return 0;
            case 9:
                return 2131690273;
            case 12:
                return 2131690273;
            case 14:
                return 2131690273;
            case 17:
                return 2131690273;
            default:
                return 0;
        }
    }

    @Override
    public int getDescriptionResId() {
        // Kinds 0, 2, 4 and 5 return 0; 6 has its own constant, and 8, 11 and the rest share one.
        switch (this.kind) {
            case 0:
                return 0;
            case 2:
                return 0;
            case 4:
                return 0;
            case 5:
                return 0;
            case 6:
                return 2131690327;
            case 8:
                return 2131690360;
            case 11:
                return 2131690360;
            default:
                return 2131690360;
        }
    }

    @Override
    public void setActivity(Main2Activity activity) {
        // Kinds 0 and 6 both pass 26 and kinds 2 and 8 both pass 29, but to different binder
        // classes, so the kind, not the number, picks the binder type. Kind 11 and any other kind
        // use ModelImageBinder with 4 and 9 respectively.
        switch (this.kind) {
            case 0:
                a_2.B0(activity, 2131492965, new GuideStepBinder(26));
                return;
            case 2:
                a_2.B0(activity, 2131492965, new GuideStepBinder(29));
                return;
            case 4:
                a_2.B0(activity, 2131492965, new DeviceStepBinder(10));
                return;
            case 5:
                a_2.B0(activity, 2131492965, new DeviceStepBinder(13));
                return;
            case 6:
                a_2.B0(activity, 2131492965, new DeviceStepBinder(26));
                return;
            case 8:
                a_2.B0(activity, 2131492965, new DeviceStepBinder(29));
                return;
            case 11:
                a_2.B0(activity, 2131492965, new ModelImageBinder(4));
                return;
            default:
                a_2.B0(activity, 2131492965, new ModelImageBinder(9));
                return;
        }
    }
}
