/*
 * Fills a device summary page from the device held in RouterStore: its password, the chosen Wi-Fi
 * name and key, and its 2.4G name and password. Three flags pick the variant, and onCreateView
 * reads them only once, so they must be set before the view is built. isResetting hides both
 * detail blocks and writes the chosen name and key back through Set24GWiFiSSIDandKey. hideWifi
 * hides the password block and one more section, and hideDevices hides two further sections.
 */
package app.setup2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.session.RouterStore;
import app.nav.StackFragment;
import app.router.ui.ViewClickListener2;

import com.drarano.router.hnap.data.Device;

public class DeviceInfoFragment extends StackFragment {
   public LinearLayout passwordLayout;
   public LinearLayout wifiLayout;
   public TextView devicePasswordView;
   public TextView statusView;
   public TextView ssidView;
   public TextView keyView;
   public TextView ssid24View;
   public TextView key24View;
   public boolean isResetting = false;
   public boolean hideWifi = false;
   public boolean hideDevices = false;
   @Override
   public final int getLayoutId() {
      return 2131493093;
   }

   @Override
   public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      View view = super.onCreateView(layoutInflater, viewGroup, bundle);
      this.passwordLayout = (LinearLayout)this.contentView.findViewById(2131296960);
      this.wifiLayout = (LinearLayout)this.contentView.findViewById(2131297162);
      this.devicePasswordView = (TextView)this.contentView.findViewById(2131296678);
      this.statusView = (TextView)this.contentView.findViewById(2131296665);
      this.ssidView = (TextView)this.contentView.findViewById(2131296664);
      this.keyView = (TextView)this.contentView.findViewById(2131296663);
      this.ssid24View = (TextView)this.contentView.findViewById(2131296703);
      this.key24View = (TextView)this.contentView.findViewById(2131296702);
      ((Button)this.contentView.findViewById(2131296886)).setOnClickListener(new ViewClickListener2(23, this));
      Device device = RouterStore.getDevice();
      String devicePassword = device.GetDevicePassword();
      this.devicePasswordView.setText(devicePassword);
      String ssid;
      String key;
      // With hideWifi set, ssid and key stay null, and the reset branch below passes on that null
      // pair.
      if (!hideWifi) {
         ssid = RouterStore.getDevice().selectWifi.SSID;
         key = RouterStore.getDevice().apClientSettings.Key;
         this.ssidView.setText(ssid);
         this.keyView.setText(key);
      } else {
         key = null;
         ssid = null;
      }

      // 8 is View.GONE, so the hidden blocks give up their space. The 2.4G fields are left
      // unfilled in this branch.
      if (this.isResetting) {
         this.statusView.setText(2131690671);
         this.passwordLayout.setVisibility(8);
         this.wifiLayout.setVisibility(8);
         RouterStore.getDevice().Set24GWiFiSSIDandKey(ssid, key);
      } else {
         if (this.hideWifi) {
            this.passwordLayout.setVisibility(8);
            this.contentView.findViewById(2131297157).setVisibility(8);
         }

         // These values come from the device object fetched at the top of this method.
         String ssid24 = device.Get24GSSID();
         String key24 = device.Get24GPassword();
         this.ssid24View.setText(ssid24);
         this.key24View.setText(key24);
      }

      if (this.hideDevices) {
         this.contentView.findViewById(2131297159).setVisibility(8);
         this.contentView.findViewById(2131297003).setVisibility(8);
      }

      return view;
   }
}
