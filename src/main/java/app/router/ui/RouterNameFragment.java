/*
 * Screen that shows the router's name. When a response with request code 1005 arrives, it starts
 * the OpenAPI login setup, stops listening and opens the main home page. The name shown is the
 * part of routerName before the first opening parenthesis, and a default name is used when that
 * part is empty.
 */
package app.router.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.activities.BaseFragment;
import app.device.session.OpenApiLoginManager;
import app.openapi2.ApiResponse;
import app.openapi2.OpenApiHelper;
import app.openapi2.ResponseListener;

import com.solsalix.unify.activity.Main2Activity;

public class RouterNameFragment extends BaseFragment implements ResponseListener {
    public int count;
    public OpenApiHelper eventBus;
    public String routerName = "D-Link Router";
    public TextView subtitleView;
    public TextView titleView;
    public final ViewClickListener2 clickListener = new ViewClickListener2(0, this);

    @Override
    public final void onResponse(int requestId, ApiResponse response) {
        // Responses with other codes are ignored. The hosting activity must be a Main2Activity for
        // the cast to succeed. Removing the listener stops this fragment from receiving further
        // responses from eventBus.
        if (response.requestCode.intValue() == 1005) {
            new OpenApiLoginManager((Main2Activity) getActivity(), null).initOpenApi();
            this.eventBus.removeListener(this);
            openPage("MainHome");
            scheduleUpdate();
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131493115;
    }

    /**
     * Back does nothing on this screen.
     */
    @Override // app.activities.BaseFragment
    public final void goBack() {
    }

    @Override // app.activities.BaseFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.titleView = (TextView) this.contentView.findViewById(2131296668);
        this.subtitleView = (TextView) this.contentView.findViewById(2131296755);
        // For example, "Home (AB12)" gives "Home " with a trailing space. An empty name, or one
        // that starts with "(", gives an empty part, so the fallback title is used.
        if (this.routerName.split("\\(")[0].length() == 0) {
            this.titleView.setText(2131690903);
        } else {
            // The styled title resource is converted to HTML, formatted with the name and parsed
            // back, which keeps its markup around the inserted name.
            this.titleView.setText(Html.fromHtml(String.format(Html.toHtml(new SpannedString(getActivity().getText(2131690901))), this.routerName.split("\\(")[0])));
        }
        TextView textView = this.subtitleView;
        String str;
        if (this.routerName.split("\\(")[0].length() == 0) {
            str = "D-Link Router";
        } else {
            str = this.routerName.split("\\(")[0];
        }
        textView.setText(str);
        // Both views share one click listener.
        this.contentView.findViewById(2131296362).setOnClickListener(this.clickListener);
        this.contentView.findViewById(2131296286).setOnClickListener(this.clickListener);
        return onCreateView;
    }
}
