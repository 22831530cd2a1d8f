/*
 * Turns the shared message layout into a simple page for one voice-assistant service. After the
 * base class builds the view, onCreateView sets the title from assistantType, hides the extra
 * controls and makes the main button a Done button.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.activities.BaseFragment;

import com.solsalix.unify.R;

/**
 * Page of one voice-assistant service from the functions menu. assistantType picks the service:
 * 1 and 3 Google Assistant, 2 Alexa, 4 IFTTT. The page names the service; its button closes it.
 */
public class VoiceAssistantFragment extends BaseFragment {
    public int assistantType;

    @Override
    public final int getLayoutId() {
        return R.layout.layout_fragment_message;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        String title;
        // Any value other than 2 or 4, including an unset 0, falls through to Google Assistant, so
        // assistantType must be set before the view is created.
        switch (this.assistantType) {
            case 2:
                title = "Alexa";
                break;
            case 4:
                title = "IFTTT";
                break;
            default:
                title = "Google Assistant";
                break;
        }
        ((TextView) this.contentView.findViewById(R.id.title)).setText(title);
        // This page has no use for these three views of the shared layout, so they are hidden.
        this.contentView.findViewById(R.id.secondaryButton).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.arrowButton).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.sample).setVisibility(View.GONE);
        TextView done = this.contentView.findViewById(R.id.next_button);
        done.setText(R.string.txt_done);
        // The listener does nothing but call exitPage.
        done.setOnClickListener(view1 -> exitPage());
        return view;
    }
}
