/*
 * Binds a setup dialog by looking up its views by id and setting fixed image and string resources,
 * chosen by the variant given at construction. Variants 0 to 24 write into the same image, title
 * and subtitle views, each with its own combination of values. Some of those cases leave the
 * title, or both texts, untouched. Any other variant fills a different pair of icons and names
 * instead. Nothing changes after construction, so repeated bind calls on one instance write the
 * same values.
 */
package app.device;

import android.widget.ImageView;
import android.widget.TextView;

import binders.ViewBinder;
import app.solbelor.SingleInstanceDialog;

// Fills the image and texts of a setup page for the given variant.
public final class ModelImageBinder extends ViewBinder {
    /**
     * Fixed at construction; any value outside 0 to 24, negative included, takes the default
     * branch in bind.
     */
    public final int variant;

    public ModelImageBinder(int variant) {
        this.variant = variant;
    }

    /**
     * Expects the dialog to hold the views this variant looks up, and the casts assume those ids
     * resolve to an ImageView and TextViews. Each case looks up its views itself, so nothing is
     * cached between calls.
     */
    @Override
    public final void bind(SingleInstanceDialog view) {
        switch (variant) {
            // Cases 0, 5 and 10 set identical values, as do cases 1 and 6; they differ only in the
            // number the binder was constructed with.
            case 0: {
            	// The image, title and subtitle ids are the same in every numbered case; only the
            	// values written differ.
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231278);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689863);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131689912);
                break;
            }
            case 1: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231456);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689863);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690273);
                break;
            }
            // Cases 2, 3, 4, 9, 12 and 13 set the same title and subtitle and differ only in the
            // image; case 4 reuses the image of case 1.
            case 2: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231455);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689916);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690273);
                break;
            }
            case 3: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231457);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689916);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690273);
                break;
            }
            case 4: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231456);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689916);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690273);
                break;
            }
            case 5: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231278);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689863);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131689912);
                break;
            }
            case 6: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231456);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689863);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690273);
                break;
            }
            // Cases 7 and 11 match case 1 except for the image.
            case 7: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231599);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689863);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690273);
                break;
            }
            // Same image and title as case 0 with a different subtitle.
            case 8: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231278);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689863);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131689909);
                break;
            }
            case 9: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231627);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689916);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690273);
                break;
            }
            case 10: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231278);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689863);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131689912);
                break;
            }
            case 11: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231598);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689863);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690273);
                break;
            }
            case 12: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231458);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689916);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690273);
                break;
            }
            case 13: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231459);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689916);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690273);
                break;
            }
            // Cases 14 and 18 share title and subtitle and differ only in the image.
            case 14: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231496);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131690224);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690332);
                break;
            }
            // Case 17 sets the same three values as this case and only looks up the title first;
            // the result is the same, since each setter touches a separate view.
            case 15: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231733);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131690217);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690025);
                break;
            }
            // No title is set here, so the title view keeps whatever text it already had; the same
            // holds for cases 20 and 23.
            case 16: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231743);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131689998);
                break;
            }
            case 17: {
            	TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131690217);
                ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231733);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690025);
                break;
            }
            case 18: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231498);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131690224);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690332);
                break;
            }
            // Case 21 repeats this case with the title looked up first.
            case 19: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231735);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131690217);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690025);
                break;
            }
            case 20: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231744);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131689998);
                break;
            }
            case 21: {
            	TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131690217);
                ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231735);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690025);
                break;
            }
            // The only numbered case with this title, paired with the subtitle shared by cases 1
            // to 4.
            case 22: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231406);
                TextView title = (TextView) view.findViewById(2131296763);
                title.setText(2131689913);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131690273);
                break;
            }
            case 23: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231286);
                TextView subtitle = (TextView) view.findViewById(2131296689);
                subtitle.setText(2131689998);
                break;
            }
            // Sets only the image; both text views keep their current contents.
            case 24: {
            	ImageView image = (ImageView) view.findViewById(2131296416);
                image.setImageResource(2131231526);
                break;
            }
            // Uses four other views rather than the image, title and subtitle above, so the dialog
            // must hold this two-sided layout for any variant outside 0 to 24. The numbered-case
            // views are not touched.
            default: {
            	ImageView leftIcon = (ImageView) view.findViewById(2131296392);
                ImageView rightIcon = (ImageView) view.findViewById(2131296391);

                TextView leftName = (TextView) view.findViewById(2131296656);
                TextView rightName = (TextView) view.findViewById(2131296654);

                leftIcon.setImageResource(2131231282);
                rightIcon.setImageResource(2131231281);

                // Left and right names get separate strings, matching the separate icons set just
                // above.
                leftName.setText(2131690000);
                rightName.setText(2131689999);
                break;
            }
        }
    }
}
