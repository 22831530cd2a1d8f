/*
 * Asks for the password of the selected Wi-Fi network. It shows the title with the SSID in bold
 * and keeps the next button disabled until PasswordWatcher sees at least 8 characters. The field,
 * the SSID and mode 2 are handed to ApKeyClickListener for the click.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.device.session.RouterStore;
import app.nav.StackFragment;
import app.router.ui.ApKeyClickListener;

public class WifiPasswordFragment extends StackFragment {

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_wifi_password_2;
    }

    @Override
    public final View onCreateView(LayoutInflater param1LayoutInflater, ViewGroup param1ViewGroup, Bundle param1Bundle)
    {
        View v = super.onCreateView(param1LayoutInflater, param1ViewGroup, param1Bundle);
        // RouterStore.getDevice() and its selectWifi must be set before this page opens, and the
        // SSID is read only once, here.
        String ssid = RouterStore.getDevice().selectWifi.SSID;
        String text = this.q(R.string.center_aps_title);
        ((TextView)this.contentView.findViewById(R.id.msg)).setText(Html.fromHtml(text + " <b>" + ssid + "</b>"));
        Button btnKey = (Button)this.contentView.findViewById(R.id.next_action);
        // Starts disabled because the field begins empty and the watcher only runs after an edit.
        btnKey.setEnabled(false);
        EditText etKey = (EditText)this.contentView.findViewById(R.id.wifi_pwd);
        etKey.addTextChangedListener(new PasswordWatcher(this,etKey,btnKey));
        btnKey.setOnClickListener(new ApKeyClickListener(this,etKey,ssid,2));
        return v;
    }
}
