/*
 * Collects a name and a password, with the Next button wired to a shared listener. It also hides
 * the password hint while the soft keyboard is open. The keyboard check is a
 * KeyboardVisibilityListener on the activity's content root. It is registered in onCreateView and
 * removed in onDestroyView, so it does not outlive the views it touches.
 */
package app.setup2;

import com.solsalix.unify.R;
import app.router.ui.ViewClickListener2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import app.nav.StackFragment;

public class InputFormFragment extends StackFragment {
    public Button submitButton;
    public EditText nameField;
    public EditText passwordField;
    /**
     * The hint view that KeyboardVisibilityListener hides. The listener dereferences it on layout
     * passes, so it must stay set while the listener is registered.
     */
    public View optionalView;
    public final ViewClickListener2 submitListener = new ViewClickListener2(27, this);
    /**
     * Kept so that onDestroyView can remove the exact listener it added from the same view's
     * observer.
     */
    private View keyboardRootView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    public final int getLayoutId() {
        return R.layout.k_setup2_fragment_login;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        this.submitButton = (Button) contentView.findViewById(R.id.K_SETUP2_BUTTON_NEXT);
        this.nameField = (EditText) contentView.findViewById(R.id.K_SETUP2_EDITTEXT_LOGIN_USER);
        this.passwordField = (EditText) contentView.findViewById(R.id.K_SETUP2_EDITTEXT_LOGIN_PASSWORD);
        this.optionalView = contentView.findViewById(R.id.K_SETUP2_TEXTVIEW_PASSWORD_HINT);
        this.submitButton.setOnClickListener(this.submitListener);
        Activity activity = getActivity();
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        View mAcitivityRootView = decorView.findViewById(android.R.id.content);
        // The listener is added on each view creation and removed in onDestroyView. It watches the
        // activity's content root, not this fragment's view.
        this.keyboardRootView = mAcitivityRootView;
        this.keyboardListener = new KeyboardVisibilityListener(this, mAcitivityRootView);
        mAcitivityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this.keyboardListener);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The null checks skip removal if nothing was registered, for example when onCreateView
        // failed before the listener was added.
        if (this.keyboardRootView != null && this.keyboardListener != null) {
            // removeGlobalOnLayoutListener is the older, deprecated name of
            // removeOnGlobalLayoutListener.
            this.keyboardRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.keyboardListener);
        }
        // Clearing both fields means a second onDestroyView removes nothing, and the fragment
        // drops its reference to the activity's view.
        this.keyboardRootView = null;
        this.keyboardListener = null;
        super.onDestroyView();
    }
}
