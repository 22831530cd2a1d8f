/*
 * Dialog that decides against the last shown instance, held in a static weak reference, whether to
 * replace it on screen according to priority.
 */
package app.solbelor;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

public class SingleInstanceDialog extends Dialog {
	public static WeakReference currentDialog;
	
	public int priority = 99;
	
	public SingleInstanceDialog(Context context) {
		super(context, 2131755533);
	}
	
	@Override
	public final void onStop() {
		// Stopping restores the default value, so a reused dialog competes at 99 again.
		priority = 99;
		super.onStop();
	}
	
	@Override
	public final void show() {
		if (currentDialog != null) {
			SingleInstanceDialog dialog = (SingleInstanceDialog) currentDialog.get();
			if (dialog != null) {
				Context context = dialog.getContext();
				
				boolean canShow1;
				canShow1 = !(context instanceof android.app.Activity && ((android.app.Activity) context).isDestroyed());
				
				context = ((ContextWrapper) getContext()).getBaseContext();
				
				boolean canShow2;
				canShow2 = !(context instanceof android.app.Activity && ((android.app.Activity) context).isDestroyed());
				
				// Only a showing earlier dialog whose two contexts are not destroyed is compared.
				// For example, while a priority-10 dialog is showing, a new priority-10 dialog
				// dismisses it, but a priority-99 one is not shown.
				if (canShow1 && canShow2 && dialog.isShowing()) {
					int target = dialog.priority;
					int current = priority;
					
					// A larger priority value does not replace the dialog on screen
					if (current > target) return;
					
					dialog.dismiss();
				}
			}
		}
		
		currentDialog = new WeakReference(this);
		super.show();
	}
}
