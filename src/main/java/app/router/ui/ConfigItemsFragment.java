/*
 * Shows read-only details of the current router on a settings page. The view items are looked up
 * in contentView and filled from RouterStore.currentRouter. The IP row is hidden when a_2.o() is
 * true. The bundle row shows only when its value adds something beyond the model number. A
 * SettingsTask of kind 13 is then started and an empty message is posted.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsalix.unify.fragment.view.ConfigItem;

import app.activities.BaseFragment;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import app.dialogs.SettingsTask;

public class ConfigItemsFragment extends BaseFragment {
   public ConfigItem itemOne;
   public ConfigItem itemTwo;
   public ConfigItem itemThree;
   public ConfigItem itemFour;
   public ConfigItem itemFive;
   public ConfigItem itemSix;

   @Override
   public final int getLayoutId() {
      return 2131492994;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      this.itemOne = (ConfigItem)this.contentView.findViewById(2131297240);
      this.itemTwo = (ConfigItem)this.contentView.findViewById(2131297088);
      this.itemThree = (ConfigItem)this.contentView.findViewById(2131297413);
      this.itemFour = (ConfigItem)this.contentView.findViewById(2131296908);
      this.itemFive = (ConfigItem)this.contentView.findViewById(2131297218);
      ConfigItem unusedItem = (ConfigItem)this.contentView.findViewById(2131297544);
      this.itemSix = (ConfigItem)this.contentView.findViewById(2131297141);
      ((ConfigItem)this.contentView.findViewById(2131297143)).setVisibility(8);
      // currentRouter is dereferenced without a check, so it must already be set before this page
      // is created; a null here throws before any row is filled.
      DeviceInfo router = RouterStore.currentRouter;
      this.itemOne.setMessage(router.modelNumber);
      this.itemTwo.setMessage(router.hardware);
      this.itemFour.setMessage(router.bundleNumber);
      this.itemFive.setMessage(router.mac);
      // When a_2.o() returns true the IP row is hidden (8 is View.GONE) instead of being given a
      // value.
      if (!android.support.v4.media.session.a_2.o()) {
         this.itemSix.setMessage(router.ipAddress);
      } else {
         this.itemSix.setVisibility(8);
      }

      // The bundle number is only shown when it differs from the model number
      String bundleNumber = router.bundleNumber;
      // The null test must come before length(). Example: model "X1" with bundle "X1" hides the
      // row, bundle "X1-B" shows it, and a null or empty bundle also hides it.
      if (bundleNumber != null && bundleNumber.length() != 0 && !router.bundleNumber.equals(router.modelNumber)) {
         this.itemFour.setVisibility(0);
      } else {
         this.itemFour.setVisibility(8);
      }

      (new SettingsTask(this, 13)).start();
      this.postMessage("");
      return view;
   }
}
