/*
 * Supplies the image, text and link label for a ChoiceFragment2, and the action its link runs.
 */
package app.setup2;

import com.solsalix.unify.activity.Main2Activity;

public interface ScreenConfig {
   int getButtonTextRes();

   int getImageRes();

   int getTitleRes();

   void onAction(Main2Activity activity);
}
