/*
 * Handles a tap in the ISP choice dialog. It shows the picked name on the WAN page's
 * connection-type row, closes the dialog and then updates the shared VLAN settings held in
 * RouterStore.
 */
package app.router.ui;

import android.content.DialogInterface;

import com.drarano.router.hnap.data.VLANSettings;

import java.util.List;

import app.cache.DeviceConfigManager;
import app.cache.VlanProfile;
import app.device.session.RouterStore;

public final class IspSelectListener implements DialogInterface.OnClickListener {
   public final String[] ispNames;
   public final ViewClickListener2 owner;

   public IspSelectListener(ViewClickListener2 owner, String[] ispNames) {
      this.owner = owner;
      this.ispNames = ispNames;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // owner.owner must be a WanSettingsFragment. Its selectedType chooses which regional profile
      // list is read.
      WanSettingsFragment wanSettings = (WanSettingsFragment)this.owner.owner;
      wanSettings.connectionTypeItem.setMessage(this.ispNames[which]);
      dialog.dismiss();
      VLANSettings settings = RouterStore.vlanSettings;
      // the first entry clears the ISP, the others map to the regional profiles
      if(which == 0) {
         settings.ISPName = "";
      } else {
         List profiles = DeviceConfigManager.instance.getRegionalProfiles(wanSettings.selectedType);
         // Profiles are offset by one because entry 0 is the clear option. With three profiles,
         // which = 3 applies profiles[2], while which = 4 or a null list leaves the settings
         // unchanged.
         if(profiles != null && which <= profiles.size()) {
            RouterStore.applyIspVlan((VlanProfile)profiles.get(which - 1), settings);
            return;
         }
      }

   }
}
