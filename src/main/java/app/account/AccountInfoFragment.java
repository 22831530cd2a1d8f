/*
 * Account info screen that shows the email from RouterStore's current device settings, a
 * description and a delete button. setupViews runs inside onCreateView, where any exception is
 * printed and the view is still returned.
 */
package app.account;

import app.activities.BaseFragment;
import app.device.session.RouterStore;

import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solsalix.unify.R;

public class AccountInfoFragment extends BaseFragment {
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_account_info;
    }

    public final void setupViews(View view) {
        TextView info = (TextView)view.findViewById(R.id.txt_desc);
        TextView mail = (TextView)view.findViewById(R.id.txt_email);
        TextView del = (Button)view.findViewById(R.id.btn_delete);
        String email = RouterStore.getDevice().solsaLixSettings.Email;
        mail.setText(email);
        del.setText(this.q(R.string.name_usage_delete));
        info.setText(this.q(R.string.desc_faq_account_info));
        // When a_2.o() is true the delete button is hidden instead of wired to
        // AccountInfoClickListener type 0.
        if (!a_2.o()) {
            view.findViewById(R.id.btn_delete).setOnClickListener(new AccountInfoClickListener(this, 0));
        } else {
            view.findViewById(R.id.btn_delete).setVisibility(View.GONE);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        try {
            this.setupViews(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }
}
