/*
 * Password entry page. After the base class builds the view, onCreateView looks up the next
 * button, hint, icon and password field in contentView, shows or hides the warning text according
 * to showWarning, and starts with the next button disabled. An ItemListener watches the password
 * input, and the next button's clicks go to submitListener.
 */
package app.setup2;

import com.solsalix.unify.R;
import app.nav.StackFragment;
import app.router.ui.ViewClickListener2;

import app.listeners.ItemListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 密码页面
 */
public class PasswordFragment extends StackFragment {
    public Button nextButton;
    public TextView hintText;
    public ImageView iconView;
    public EditText passwordEdit;
    
    /**
     * Read only in onCreateView, so it must be set before the view is built; changing it later
     * does not update a view that already exists.
     */
    public boolean showWarning = false;

    public final ViewClickListener2 submitListener = new ViewClickListener2(21, this);

    @Override
    public final int getLayoutId() {
        return R.layout.page_password;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        nextButton = (Button) this.contentView.findViewById(R.id.btn_view_link2);
        this.contentView.findViewById(R.id.ssid3_text);
        hintText = (TextView) this.contentView.findViewById(2131296315);
        iconView = (ImageView) this.contentView.findViewById(2131296398);
        passwordEdit = (EditText) this.contentView.findViewById(R.id.password_edit);

        TextView warning = (TextView) this.contentView.findViewById(R.id.warning_from_other_view);
        // The warning is hidden unless showWarning was set, so the default page never shows it.
        if (showWarning) {
            warning.setVisibility(View.VISIBLE);
        } else {
            warning.setVisibility(View.GONE);
        }

        nextButton.setEnabled(false);//下页不可用
        // The listener gets this fragment, so it can reach nextButton, which starts disabled here.
        passwordEdit.addTextChangedListener(new ItemListener(this, 12));  //密码输入监听
        nextButton.setOnClickListener(submitListener);
        return view;
    }
}
