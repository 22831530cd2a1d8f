/*
 * Message page with an extra link: findViews also binds the messageLink view to a
 * ViewClickListener2 with code 19.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.widget.TextView;

import app.router.ui.ViewClickListener2;

public class MessageWithLinkFragment extends MessageFragment {
   @Override
   final public int getLayoutId() {
      return R.layout.layout_fragment_message_with_link;
   }

   @Override
   final public void findViews() {
      super.findViews();
      ((TextView)this.contentView.findViewById(R.id.messageLink)).setOnClickListener(new ViewClickListener2(19, this));
   }

}
