/*
 * Answers the PageDescriptor, TileInfo and ScreenConfig methods from one kind number, each method
 * choosing a resource id by switch. The kinds fall into three groups by which switches list them:
 * 0, 3, 7, 11, 16 and 19 in getImageResId, getTitleResId, getDescriptionResId and setActivity; 1,
 * 4, 8, 12, 14, 20, 22, 25 and 27 in getCategoryId, getDescriptionResId2, getTitleResId2,
 * getImageResId2, getDisplayMode and getPriority; 2, 5, 6, 9, 10, 13, 15, 17, 18, 21, 23 and 26 in
 * getButtonTextRes, getTitleRes, onAction and getImageRes. Asking a method for a kind outside its
 * group returns that method's default instead of failing.
 */
package app.device;

import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;

import com.solsalix.unify.activity.Main2Activity;

public final class StepConfig implements PageDescriptor, TileInfo, ScreenConfig {
    /**
     * Fixed at construction and never range-checked; any int is accepted, and unlisted values get
     * each method's default.
     */
    public final int kind;

    public StepConfig(int i) {
        this.kind = i;
    }

    @Override
    public final int getButtonTextRes() {
        // Every listed kind except 17 and 18 returns the default's value, so only those two give a
        // different result.
        switch (this.kind) {
            case 2: return 2131690223;
            case 5: return 2131690223;
            case 6: return 2131690223;
            case 9: return 2131690223;
            case 10: return 2131690223;
            case 13: return 2131690223;
            case 15: return 2131690223;
            case 17: return 2131690184;
            case 18: return 2131690184;
            case 21: return 2131690223;
            case 23: return 2131690223;
            case 26: return 2131690223;
            default: return 2131690223;
        }
    }

    @Override
    public final int getImageResId() {
        // Kinds outside 0, 3, 7, 11, 16 and 19 all get 2131231614.
        switch (this.kind) {
            case 0: return 2131231357;
            case 3: return 2131231367;
            case 7: return 2131231379;
            case 11: return 2131231296;
            case 16: return 2131231391;
            case 19: return 2131231641;
            default: return 2131231614;
        }
    }

    @Override
    public final int getTitleRes() {
        // Example: kind 17 returns 2131690206 here, 2131690184 from getButtonTextRes and passes
        // GuideStepBinder(13) in onAction; kind 18 returns 2131690288 here.
        switch (this.kind) {
            case 2: return 2131690001;
            case 5: return 2131690094;
            case 6: return 2131690289;
            case 9: return 2131690094;
            case 10: return 2131690289;
            case 13: return 2131690001;
            case 15: return 2131690001;
            case 17: return 2131690206;
            case 18: return 2131690288;
            case 21: return 2131690001;
            case 23: return 2131690001;
            case 26: return 2131690001;
            default: return 2131690001;
        }
    }

    @Override
    public final int getCategoryId() {
        // Splits the group in two: kinds 1, 4 and 8 get 2131690217, kinds 12 to 27 get 2131690290;
        // getPriority makes the same split.
        switch (this.kind) {
            case 1: return 2131690217;
            case 4: return 2131690217;
            case 8: return 2131690217;
            case 12: return 2131690290;
            case 14: return 2131690290;
            case 20: return 2131690290;
            case 22: return 2131690290;
            case 25: return 2131690290;
            case 27: return 2131690290;
            default: return 2131689918;
        }
    }

    @Override
    public final int getDescriptionResId2() {
        // All nine group kinds return one value; only kinds outside the group get 2131690027.
        switch (this.kind) {
            case 1: return 2131690223;
            case 4: return 2131690223;
            case 8: return 2131690223;
            case 12: return 2131690223;
            case 14: return 2131690223;
            case 20: return 2131690223;
            case 22: return 2131690223;
            case 25: return 2131690223;
            case 27: return 2131690223;
            default: return 2131690027;
        }
    }

    @Override
    public final int getTitleResId2() {
        // Same shape as getDescriptionResId2: one value for the whole group, 2131690047 for
        // anything else.
        switch (this.kind) {
            case 1: return 2131690226;
            case 4: return 2131690226;
            case 8: return 2131690226;
            case 12: return 2131690226;
            case 14: return 2131690226;
            case 20: return 2131690226;
            case 22: return 2131690226;
            case 25: return 2131690226;
            case 27: return 2131690226;
            default: return 2131690047;
        }
    }

    @Override
    public final int getImageResId2() {
        // Kinds 12 and 14, 20 and 22, and 25 and 27 share an image; getDisplayMode pairs them the
        // same way.
        switch (this.kind) {
            case 1: return 2131231354;
            case 4: return 2131231368;
            case 8: return 2131231380;
            case 12: return 2131231299;
            case 14: return 2131231299;
            case 20: return 2131231550;
            case 22: return 2131231550;
            case 25: return 2131231551;
            case 27: return 2131231551;
            default: return 2131231537;
        }
    }

    @Override
    public final int getTitleResId() {
        // Only kind 16 differs; every other kind, listed or not, gets 2131690140.
        switch (this.kind) {
            case 0: return 2131690140;
            case 3: return 2131690140;
            case 7: return 2131690140;
            case 11: return 2131690140;
            case 16: return 2131690190;
            case 19: return 2131690140;
            default: return 2131690140;
        }
    }

    @Override
    public final int getDisplayMode() {
        switch (this.kind) {
            case 1: return 2131231355;
            case 4: return 2131231365;
            case 8: return 2131231376;
            case 12: return 2131231361;
            case 14: return 2131231361;
            case 20: return 2131231615;
            case 22: return 2131231615;
            case 25: return 2131231616;
            case 27: return 2131231616;
            default: return 2131231528;
        }
    }

    @Override
    public final void onAction(Main2Activity main2Activity) {
        // Most kinds pass the constant 2131492961 with a GuideStepBinder; kind 18 passes
        // 2131492965 instead, the constant setActivity uses, and kinds 9 and 10 pass null as the
        // binder.
        switch (this.kind) {
            case 2: android.support.v4.media.session.a_2.B0(main2Activity, 2131492961, new GuideStepBinder(1)); return;
            case 5: android.support.v4.media.session.a_2.B0(main2Activity, 2131492961, new GuideStepBinder(4)); return;
            case 6: android.support.v4.media.session.a_2.B0(main2Activity, 2131492961, new GuideStepBinder(5)); return;
            case 9: android.support.v4.media.session.a_2.B0(main2Activity, 2131492961, null); return;
            case 10: android.support.v4.media.session.a_2.B0(main2Activity, 2131492961, null); return;
            case 13: android.support.v4.media.session.a_2.B0(main2Activity, 2131492961, new GuideStepBinder(9)); return;
            case 15: android.support.v4.media.session.a_2.B0(main2Activity, 2131492961, new GuideStepBinder(10)); return;
            case 17: android.support.v4.media.session.a_2.B0(main2Activity, 2131492961, new GuideStepBinder(13)); return;
            case 18: android.support.v4.media.session.a_2.B0(main2Activity, 2131492965, new GuideStepBinder(14)); return;
            case 21: android.support.v4.media.session.a_2.B0(main2Activity, 2131492961, new GuideStepBinder(17)); return;
            case 23: android.support.v4.media.session.a_2.B0(main2Activity, 2131492961, new GuideStepBinder(18)); return;
            case 26: android.support.v4.media.session.a_2.B0(main2Activity, 2131492961, new GuideStepBinder(21)); return;
            // Reached by any kind not listed, including every kind of the other two groups, always
            // with GuideStepBinder(22).
            default: android.support.v4.media.session.a_2.B0(main2Activity, 2131492961, new GuideStepBinder(22)); return;
        }
    }

    @Override
    public final int getImageRes() {
        // Kinds share images in pairs, 5 and 6, 9 and 10, 13 and 15, 21 and 23, while 26 gives the
        // same value as the default.
        switch (this.kind) {
            case 2: return 2131231354;
            case 5: return 2131231368;
            case 6: return 2131231368;
            case 9: return 2131231481;
            case 10: return 2131231481;
            case 13: return 2131231177;
            case 15: return 2131231177;
            case 17: return 2131231399;
            case 18: return 2131231391;
            case 21: return 2131231582;
            case 23: return 2131231582;
            case 26: return 2131231583;
            default: return 2131231583;
        }
    }

    @Override
    public final int getPriority() {
        switch (this.kind) {
            case 1: return 2131690025;
            case 4: return 2131690025;
            case 8: return 2131690025;
            case 12: return 2131690274;
            case 14: return 2131690274;
            case 20: return 2131690274;
            case 22: return 2131690274;
            case 25: return 2131690274;
            case 27: return 2131690274;
            default: return 2131689998;
        }
    }

    @Override
    public final int getDescriptionResId() {
        // Kinds 0, 3 and 7 return 0; kind 16 returns 2131690184, the value getButtonTextRes gives
        // for kinds 17 and 18.
        switch (this.kind) {
            case 0: return 0;
            case 3: return 0;
            case 7: return 0;
            case 11: return 2131690120;
            case 16: return 2131690184;
            case 19: return 2131690120;
            default: return 2131690120;
        }
    }

    @Override
    public final void setActivity(Main2Activity main2Activity) {
        // Every case passes the same constant; kind 7 passes null as the binder, the rest a
        // GuideStepBinder, e.g. kind 16 passes GuideStepBinder(12), which sets one image and two
        // texts.
        switch (this.kind) {
            case 0: android.support.v4.media.session.a_2.B0(main2Activity, 2131492965, new GuideStepBinder(0)); return;
            case 3: android.support.v4.media.session.a_2.B0(main2Activity, 2131492965, new GuideStepBinder(3)); return;
            case 7: android.support.v4.media.session.a_2.B0(main2Activity, 2131492965, null); return;
            case 11: android.support.v4.media.session.a_2.B0(main2Activity, 2131492965, new GuideStepBinder(8)); return;
            case 16: android.support.v4.media.session.a_2.B0(main2Activity, 2131492965, new GuideStepBinder(12)); return;
            case 19: android.support.v4.media.session.a_2.B0(main2Activity, 2131492965, new GuideStepBinder(16)); return;
            default: android.support.v4.media.session.a_2.B0(main2Activity, 2131492965, new GuideStepBinder(20)); return;
        }
    }
}
