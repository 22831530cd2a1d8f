/*
 * Displays a header and name built from title, with the next button and the left navigation button
 * sharing one ViewClickListener2 mode 8. parseModel turns a colon-separated string into a Model.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.activities.BaseFragment;
import app.num.http.Data.Model;
import app.signup.ActionRunner;
import com.solsalix.unify.R;

public class ModelInfoFragment extends BaseFragment {
    public TextView headerText;
    public TextView nameText;
    public Button nextButton;
    public String title = "";
    public String subtitle = "";
    public String caption = "";
    public String footnote = "";
    public final ViewClickListener2 clickListener = new ViewClickListener2(8, this);
    public final ActionRunner selectListener = new ActionRunner(this, 3);

    /**
     * Needs at least four colon-separated fields, which fill series, model, hwver and variant in
     * order, and extra fields are ignored. "a:b:c:d:e" yields a to d, while null, empty or
     * "a:b:c:" returns null, because String.split drops the trailing empty field.
     */
    public static Model parseModel(ModelInfoFragment fragment, String str) {
        if (str == null || str.isEmpty()) {
            return null;
        }
        String[] split = str.split(":");
        if (split.length < 4) {
            return null;
        }
        Model model = new Model();
        model.setSeries(split[0]);
        model.setModel(split[1]);
        model.setHwver(split[2]);
        model.setVariant(split[3]);
        return model;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_modelinfo;
    }

    /**
     * The empty body means a back action runs no code on this page.
     */
    @Override
    public final void goBack() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        headerText = (TextView) contentView.findViewById(R.id.login_header);
        nameText = (TextView) contentView.findViewById(R.id.notice_back);
        nextButton = (Button) contentView.findViewById(R.id.lincor_next);

        android.support.v4.media.session.a_2.G(j(), headerText, R.string.lincor_header, title);
        nameText.setText(title);
        this.nextButton.setOnClickListener(this.clickListener);
        contentView.findViewById(R.id.left_nav_button).setOnClickListener(this.clickListener);
        return view;
    }
}
