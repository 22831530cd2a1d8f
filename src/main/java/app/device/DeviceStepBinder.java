/*
 * Populates a SingleInstanceDialog's views for one numbered setup step, chosen at construction and
 * kept in the final step field. bind switches on step and sets an image plus title and description
 * resources by view id; most cases write image_view, title and description, but several leave the
 * title unchanged and case 8 writes a second set of views instead. Shown callers use steps 6 and 7
 * from DeviceStepActions and 16 and 17 from DeviceStepActionsAlt; any value outside 0 to 28 takes
 * the default branch.
 */
package app.device;

import com.solsalix.unify.R;
import android.widget.ImageView;
import android.widget.TextView;

import app.solbelor.SingleInstanceDialog;

import binders.ViewBinder;

public final class DeviceStepBinder extends ViewBinder {
    /**
     * Case selector for bind; it cannot change after construction, so showing a different step
     * needs a new DeviceStepBinder.
     */
    public final int step;

    // Fills the setup dialog with the image and texts of the given step.
    @Override
    public final void bind(SingleInstanceDialog dialog) {
        // Every case returns right after its setters, so no branch falls into the next; each
        // lookup must yield a view of the cast type or the cast throws ClassCastException, and a
        // null lookup would throw on the setter call.
        switch (step) {
            // Step 0 shows the device_step2 title and desc0 with setup_device_step2_mov; step 4
            // repeats the same texts with the mov2 image.
            case 0:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_mov);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.device_step2_title);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.device_step2_desc0);
                return;
            // Steps 1 and 3 set identical resources, only in a different order, so both end with
            // setup_device_step3_1 and the generic step3 title and desc0.
            case 1:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step3_1);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.generic_step3_title);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.device_step3_desc0);
                return;
            // No title is set here, so the title view keeps whatever text it held before; the
            // description gets the generic step4 title string.
            case 2:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step4_1);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.generic_step4_title);
                return;
            case 3:
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.generic_step3_title);
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step3_1);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.device_step3_desc0);
                return;
            case 4:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_mov2);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.device_step2_title);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.device_step2_desc0);
                return;
            // Steps 5 and 7 produce the same result, setup_device_step3_2_mov with the generic
            // step3 title and desc0; step 7 is the one DeviceStepActions uses when its owner is
            // not selected.
            case 5:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step3_2_mov);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.generic_step3_title);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.device_step3_desc0);
                return;
            // Reached from DeviceStepActions when the owner is selected; like step 2 it leaves the
            // title untouched, here with setup_device_step4_2_mov.
            case 6:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step4_2_mov);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.generic_step4_title);
                return;
            case 7:
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.generic_step3_title);
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step3_2_mov);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.device_step3_desc0);
                return;
            // The only case that targets image_view2, image_view3, title2 and description2;
            // image_view, title and description are not touched, so these lookups need those
            // second ids present in the dialog.
            case 8:
                ((ImageView) dialog.findViewById(R.id.image_view2)).setImageResource(R.drawable.setup_device_step2_power_on);
                ((ImageView) dialog.findViewById(R.id.image_view3)).setImageResource(R.drawable.device_step2_slide);
                ((TextView) dialog.findViewById(R.id.title2)).setText(R.string.device_step2_power_off_title2);
                ((TextView) dialog.findViewById(R.id.description2)).setText(R.string.device_step2_power_off_desc2);
                return;
            // Steps 9 and 10 pair a step3-text frame using setup_device_step5_1_gif with a
            // title-less step4 frame using setup_device_step5_2_gif.
            case 9:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step5_1_gif);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.generic_step3_title);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.device_step3_desc0);
                return;
            case 10:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step5_2_gif);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.generic_step4_title);
                return;
            // Steps 11 and 12 repeat the step2 and step3 texts of steps 0 and 1 with the _5060
            // drawables; step 13 is another title-less step4 frame.
            case 11:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_5060);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.device_step2_title);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.device_step2_desc0);
                return;
            case 12:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step3_1_5060);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.generic_step3_title);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.device_step3_desc0);
                return;
            case 13:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step5_mov);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.generic_step4_title);
                return;
            // Steps 14 and 15 use the type_a drawables with the same step2 and step3 texts as
            // steps 0 and 1.
            case 14:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_type_a);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.device_step2_title);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.device_step2_desc0);
                return;
            case 15:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step3_type_a);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.generic_step3_title);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.device_step3_desc0);
                return;
            // Selected branch of DeviceStepActionsAlt; sets setup_device_step4_mov, the drawable
            // that class's getDisplayMode returns when selected, and leaves the title alone.
            case 16:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step4_mov);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.generic_step4_title);
                return;
            // Unselected branch of DeviceStepActionsAlt; sets setup_device_step3_type_a_mov with
            // the generic step3 title and desc0.
            case 17:
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.generic_step3_title);
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step3_type_a_mov);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.device_step3_desc0);
                return;
            // Steps 18 through 28 each set one model-specific step2 drawable with the dialog_step2
            // title and description strings ending in _1250, except where noted below.
            case 18:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_cover_1160);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_step2_title_1250);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.dialog_step2_desc_1250);
                return;
            case 19:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_mov_1250);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_step2_title_1250);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.dialog_step2_desc_1250);
                return;
            case 20:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_mov_1350);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_step2_title_1250);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.dialog_step2_desc_1250);
                return;
            case 21:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_mov_1450);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_step2_title_1250);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.dialog_step2_desc_1250);
                return;
            case 22:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_mov_1550);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_step2_title_1250);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.dialog_step2_desc_1250);
                return;
            case 23:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_mov_1750);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_step2_title_1250);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.dialog_step2_desc_1250);
                return;
            // Step 24 swaps in dialog_step2_title_2055 but keeps the _1250 description.
            case 24:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_mov_2055);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_step2_title_2055);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.dialog_step2_desc_1250);
                return;
            case 25:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_mov_2150);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_step2_title_1250);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.dialog_step2_desc_1250);
                return;
            // Step 26 is the only case with both title and description ending in _2640.
            case 26:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_mov_2640);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_step2_title_2640);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.dialog_step2_desc_2640);
                return;
            case 27:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_mov_2660);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_step2_title_1250);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.dialog_step2_desc_1250);
                return;
            case 28:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_mov_3040);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_step2_title_1250);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.dialog_step2_desc_1250);
                return;
            // Negative steps and any step above 28 land here; for example step 29 shows
            // setup_device_step2_mov_000 with the _1250 texts.
            default:
                ((ImageView) dialog.findViewById(R.id.image_view)).setImageResource(R.drawable.setup_device_step2_mov_000);
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_step2_title_1250);
                ((TextView) dialog.findViewById(R.id.description)).setText(R.string.dialog_step2_desc_1250);
                return;
        }
    }

    public DeviceStepBinder(int step) {
        this.step = step;
    }
}
