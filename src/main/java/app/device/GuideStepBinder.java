/*
 * Fills a SingleInstanceDialog with drawables and strings for one numbered guide step, chosen by
 * stepId when bind runs. StepConfig and StepClickListener create these binders with fixed step
 * numbers and pass them to B0 together with an activity, so the number given at construction
 * decides which views receive content. Each case writes only the views it names; any other view is
 * left untouched. Steps use one of two view shapes: a single image view with up to two texts, or a
 * pair of image views with zero, two or four texts.
 */
package app.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.solbelor.SingleInstanceDialog;
import binders.ViewBinder;

public final class GuideStepBinder extends ViewBinder {
    /**
     * Fixed at construction; any value outside 0 to 28, negatives included, takes the default
     * branch.
     */
    public final int stepId;

    public GuideStepBinder(int i) {
        this.stepId = i;
    }

    // Sets the dialog's images and texts for the given guide step.
    @Override
    public final void bind(SingleInstanceDialog singleInstanceDialog) {
        // Example: stepId 2 puts drawable 2131231358 into view 2131296416 and string 2131690290
        // into view 2131296763, the image step 0 sets plus one text.
        switch (this.stepId) {
            case 0:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231358);
                return;
            case 1:
                ((ImageView) singleInstanceDialog.findViewById(2131296392)).setImageResource(2131231356);
                ((ImageView) singleInstanceDialog.findViewById(2131296391)).setImageResource(2131231355);
                ((TextView) singleInstanceDialog.findViewById(2131296656)).setText(2131690093);
                ((TextView) singleInstanceDialog.findViewById(2131296654)).setText(2131689999);
                return;
            case 2:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231358);
                ((TextView) singleInstanceDialog.findViewById(2131296763)).setText(2131690290);
                return;
            case 3:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231374);
                return;
            case 4:
                ((ImageView) singleInstanceDialog.findViewById(2131296392)).setImageResource(2131231366);
                ((ImageView) singleInstanceDialog.findViewById(2131296391)).setImageResource(2131231365);
                return;
            case 5:
                ((ImageView) singleInstanceDialog.findViewById(2131296392)).setImageResource(2131231366);
                ((ImageView) singleInstanceDialog.findViewById(2131296391)).setImageResource(2131231365);
                return;
            case 6:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231374);
                ((TextView) singleInstanceDialog.findViewById(2131296763)).setText(2131690290);
                return;
            case 7:
                ((TextView) singleInstanceDialog.findViewById(2131296763)).setText(2131690290);
                return;
            case 8:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231361);
                return;
            case 9:
                ((ImageView) singleInstanceDialog.findViewById(2131296392)).setImageResource(2131231282);
                ((ImageView) singleInstanceDialog.findViewById(2131296391)).setImageResource(2131231281);
                ((TextView) singleInstanceDialog.findViewById(2131296656)).setText(2131690000);
                ((TextView) singleInstanceDialog.findViewById(2131296654)).setText(2131689999);
                return;
            case 10:
                ((ImageView) singleInstanceDialog.findViewById(2131296392)).setImageResource(2131231282);
                ((ImageView) singleInstanceDialog.findViewById(2131296391)).setImageResource(2131231281);
                ((TextView) singleInstanceDialog.findViewById(2131296656)).setText(2131690000);
                ((TextView) singleInstanceDialog.findViewById(2131296654)).setText(2131689999);
                return;
            case 11:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231361);
                ((TextView) singleInstanceDialog.findViewById(2131296763)).setText(2131690290);
                return;
            case 12:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231397);
                ((TextView) singleInstanceDialog.findViewById(2131296689)).setText(2131690275);
                ((TextView) singleInstanceDialog.findViewById(2131296763)).setText(2131689913);
                return;
            case 13:
                ((ImageView) singleInstanceDialog.findViewById(2131296392)).setImageResource(2131231392);
                ((ImageView) singleInstanceDialog.findViewById(2131296391)).setImageResource(2131231393);
                ((TextView) singleInstanceDialog.findViewById(2131296657)).setText(2131690201);
                ((TextView) singleInstanceDialog.findViewById(2131296656)).setText(2131690204);
                ((TextView) singleInstanceDialog.findViewById(2131296655)).setText(2131690202);
                ((TextView) singleInstanceDialog.findViewById(2131296654)).setText(2131690205);
                return;
            case 14:
                ((TextView) singleInstanceDialog.findViewById(2131296763)).setText(2131689913);
                ((TextView) singleInstanceDialog.findViewById(2131296689)).setText(2131690275);
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231397);
                return;
            case 15:
                ((TextView) singleInstanceDialog.findViewById(2131296763)).setText(2131689913);
                ((TextView) singleInstanceDialog.findViewById(2131296689)).setText(2131690275);
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231397);
                return;
            case 16:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231615);
                return;
            case 17:
                ((ImageView) singleInstanceDialog.findViewById(2131296392)).setImageResource(2131231604);
                ((ImageView) singleInstanceDialog.findViewById(2131296391)).setImageResource(2131231603);
                ((TextView) singleInstanceDialog.findViewById(2131296656)).setText(2131690000);
                ((TextView) singleInstanceDialog.findViewById(2131296654)).setText(2131689999);
                return;
            case 18:
                ((ImageView) singleInstanceDialog.findViewById(2131296392)).setImageResource(2131231604);
                ((ImageView) singleInstanceDialog.findViewById(2131296391)).setImageResource(2131231603);
                ((TextView) singleInstanceDialog.findViewById(2131296656)).setText(2131690000);
                ((TextView) singleInstanceDialog.findViewById(2131296654)).setText(2131689999);
                return;
            case 19:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231615);
                ((TextView) singleInstanceDialog.findViewById(2131296763)).setText(2131690290);
                return;
            case 20:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231616);
                return;
            case 21:
                ((ImageView) singleInstanceDialog.findViewById(2131296392)).setImageResource(2131231606);
                ((ImageView) singleInstanceDialog.findViewById(2131296391)).setImageResource(2131231605);
                ((TextView) singleInstanceDialog.findViewById(2131296656)).setText(2131690000);
                ((TextView) singleInstanceDialog.findViewById(2131296654)).setText(2131689999);
                return;
            case 22:
                ((ImageView) singleInstanceDialog.findViewById(2131296392)).setImageResource(2131231606);
                ((ImageView) singleInstanceDialog.findViewById(2131296391)).setImageResource(2131231605);
                ((TextView) singleInstanceDialog.findViewById(2131296656)).setText(2131690000);
                ((TextView) singleInstanceDialog.findViewById(2131296654)).setText(2131689999);
                return;
            case 23:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231616);
                ((TextView) singleInstanceDialog.findViewById(2131296763)).setText(2131690290);
                return;
            case 24:
                ((ImageView) singleInstanceDialog.findViewById(2131296392)).setImageResource(2131231532);
                ((ImageView) singleInstanceDialog.findViewById(2131296391)).setImageResource(2131231531);
                ((TextView) singleInstanceDialog.findViewById(2131296656)).setText(2131690000);
                ((TextView) singleInstanceDialog.findViewById(2131296654)).setText(2131689999);
                return;
            case 25:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231538);
                ((TextView) singleInstanceDialog.findViewById(2131296763)).setText(2131690217);
                ((TextView) singleInstanceDialog.findViewById(2131296689)).setText(2131690025);
                return;
            case 26:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231590);
                ((TextView) singleInstanceDialog.findViewById(2131296689)).setText(2131689998);
                return;
            case 27:
                ((ImageView) singleInstanceDialog.findViewById(2131296392)).setImageResource(2131231532);
                ((ImageView) singleInstanceDialog.findViewById(2131296391)).setImageResource(2131231531);
                ((TextView) singleInstanceDialog.findViewById(2131296656)).setText(2131690000);
                ((TextView) singleInstanceDialog.findViewById(2131296654)).setText(2131689999);
                return;
            case 28:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231538);
                ((TextView) singleInstanceDialog.findViewById(2131296763)).setText(2131690217);
                ((TextView) singleInstanceDialog.findViewById(2131296689)).setText(2131690025);
                return;
            default:
                ((ImageView) singleInstanceDialog.findViewById(2131296416)).setImageResource(2131231590);
                ((TextView) singleInstanceDialog.findViewById(2131296689)).setText(2131689998);
                return;
        }
    }
}
