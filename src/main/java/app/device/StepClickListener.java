/*
 * Handles a click by choosing, from the step number given at construction, which binder to pass to
 * B0 together with the stored activity. Steps 0 to 6 build a GuideStepBinder; steps 7 to 9 and the
 * default build a ModelImageBinder. Each case first casts page to the host type that step expects,
 * and page is used for nothing else, so the result depends only on step.
 */
package app.device;

import android.view.View;

import app.setup.SetupStepHost;

import com.solsalix.unify.activity.Main2Activity;

public final class StepClickListener implements View.OnClickListener {
    public final Main2Activity activity;
    public final SetupStepHost page;
    /**
     * Any value below 0 or above 9 takes the default branch, which expects page to be a
     * DirX3260Model.
     */
    public final  int step;

    public StepClickListener(SetupStepHost setupStepHost, Main2Activity main2Activity, int i) {
        this.step = i;
        this.page = setupStepHost;
        this.activity = main2Activity;
    }

    @Override
    public final void onClick(View view) {
        // Each step opens the same dialog layout, filled by its own binder.
        switch (this.step) {
            case 0:
                ((Covr1100Item) this.page).getClass();
                // Example: step 0 maps to GuideStepBinder(2), which sets one image and one text.
                GuideStepBinder guideStepBinder = new GuideStepBinder(2);
                android.support.v4.media.session.a_2.B0(this.activity, 2131492965, guideStepBinder);
                return;
            case 1:
                ((Covr2200Variant) this.page).getClass();
                GuideStepBinder guideStepBinder2 = new GuideStepBinder(6);
                android.support.v4.media.session.a_2.B0(this.activity, 2131492965, guideStepBinder2);
                return;
            case 2:
                ((Covr2200Variant) this.page).getClass();
                GuideStepBinder guideStepBinder3 = new GuideStepBinder(7);
                android.support.v4.media.session.a_2.B0(this.activity, 2131492965, guideStepBinder3);
                return;
            case 3:
                ((GenericDeviceItem) this.page).getClass();
                GuideStepBinder guideStepBinder4 = new GuideStepBinder(11);
                android.support.v4.media.session.a_2.B0(this.activity, 2131492965, guideStepBinder4);
                return;
            case 4:
                ((CovrP2500Item) this.page).getClass();
                GuideStepBinder guideStepBinder5 = new GuideStepBinder(15);
                android.support.v4.media.session.a_2.B0(this.activity, 2131492965, guideStepBinder5);
                return;
            case 5:
                ((Covr1860Device) this.page).getClass();
                GuideStepBinder guideStepBinder6 = new GuideStepBinder(19);
                android.support.v4.media.session.a_2.B0(this.activity, 2131492965, guideStepBinder6);
                return;
            case 6:
                ((Covr1870Device) this.page).getClass();
                GuideStepBinder guideStepBinder7 = new GuideStepBinder(23);
                android.support.v4.media.session.a_2.B0(this.activity, 2131492965, guideStepBinder7);
                return;
            case 7:
                ((ConfigurableDirModel) this.page).getClass();
                // From step 7 on, a ModelImageBinder with its own number replaces the
                // GuideStepBinder.
                ModelImageBinder modelImageBinder = new ModelImageBinder(1);
                android.support.v4.media.session.a_2.B0(this.activity, 2131492965, modelImageBinder);
                return;
            case 8:
                ((ConfigurableDirModel) this.page).getClass();
                ModelImageBinder modelImageBinder2 = new ModelImageBinder(6);
                android.support.v4.media.session.a_2.B0(this.activity, 2131492965, modelImageBinder2);
                return;
            case 9:
                ((DirX1870Model) this.page).getClass();
                ModelImageBinder modelImageBinder3 = new ModelImageBinder(7);
                android.support.v4.media.session.a_2.B0(this.activity, 2131492965, modelImageBinder3);
                return;
            default:
                ((DirX3260Model) this.page).getClass();
                ModelImageBinder modelImageBinder4 = new ModelImageBinder(11);
                android.support.v4.media.session.a_2.B0(this.activity, 2131492965, modelImageBinder4);
                return;
        }
    }
}
