/*
 * Shows a choice page with a fixed title, then an image, a text and a link label. These come from
 * the ScreenConfig in info when one is set, or from built-in troubleshooting resources otherwise.
 * The primary button and the link are wired to NavClickListener kinds 0 and 1, which either reload
 * the page or run the config's action.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.nav.StackFragment;

public class ChoiceFragment2 extends StackFragment {
   /**
    * Must be assigned before onCreateView runs. It is only read while the view is built, so
    * changing it later has no effect until the view is recreated.
    */
   public ScreenConfig info;

   @Override
   final public int getLayoutId() {
      return R.layout.layout_fragment_connect_setting;
   }

   @Override
   final public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = super.onCreateView(inflater, container, savedInstanceState);

      // contentView is read after super.onCreateView, which is expected to have inflated the
      // layout from getLayoutId into it.
      Button mainButton = this.contentView.findViewById(R.id.primaryButton);
      TextView linkButton = this.contentView.findViewById(R.id.button_link);
      TextView title = (TextView) this.contentView.findViewById(R.id.title);

      title.setText(R.string.wizard_title_wince_setting);

      if (this.info != null) {
         ((ImageView)this.contentView.findViewById(R.id.setting_image)).setImageResource(this.info.getImageRes());
         ((TextView)this.contentView.findViewById(R.id.setting_text)).setText(this.info.getTitleRes());
         linkButton.setText(this.info.getButtonTextRes());
      } else {
         ((ImageView)this.contentView.findViewById(R.id.setting_image)).setImageResource(R.drawable.illustration_start_03_troubleshoot);
         ((TextView)this.contentView.findViewById(R.id.setting_text)).setText(R.string.wizard_page3_text_wince_connect_troubleshoot);
         linkButton.setText(R.string.wince_manual_solve_problem);
      }

      // Kind 0 reloads this fragment. Kind 1 hands off to info.onAction, or to the fallback
      // navigation in NavClickListener when there is no info.
      mainButton.setOnClickListener(new NavClickListener(this, 0));
      linkButton.setOnClickListener(new NavClickListener(this, 1));

      return rootView;
   }
}
