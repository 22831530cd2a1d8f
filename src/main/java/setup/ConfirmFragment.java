package setup;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.nav.StackFragment;

/**
 * Setup page that asks the user to confirm before the flow goes on. The primary button confirms,
 * the secondary one declines; either way the stack moves on, and confirmed tells which was pressed.
 */
public class ConfirmFragment extends StackFragment implements View.OnClickListener {
    public boolean confirmed = false;

    @Override
    public final int getLayoutId() {
        return R.layout.layout_fragment_message;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) contentView.findViewById(R.id.title)).setText(R.string.mesh_point_paired_title);
        ((TextView) contentView.findViewById(R.id.message)).setText(R.string.mesh_point_paired_message);
        Button primaryButton = contentView.findViewById(R.id.next_button);
        primaryButton.setOnClickListener(this);
        Button secondaryButton = contentView.findViewById(R.id.secondaryButton);
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(this);
            ((View) secondaryButton.getParent()).setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public final void onClick(View view) {
        this.confirmed = view.getId() == R.id.next_button;
        startReload();
    }
}
