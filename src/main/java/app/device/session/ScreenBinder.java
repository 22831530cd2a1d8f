/*
 * Applies one of several dialog view adjustments chosen by kind: text colours, backgrounds, window
 * width, icon and labels for a device feature, tile details, or a spanned message. The source is
 * cast to whatever type the chosen kind expects, so pairing a kind with the wrong source type
 * throws ClassCastException when bind runs. Each branch only looks up views in the dialog and sets
 * them; nothing is kept in the binder.
 */
package app.device.session;

import app.router.ui.RouterNameFragment;
import app.router.ui.NetworkMapFragment;
import app.router.ui.ModelInfoFragment;
import app.router.ui.LinkTextFragment2;
import app.router.ui.HomeFragment;
import app.router.ui.DashboardFragment;
import app.router.ui.ProfileFragment;
import app.router.ui.ItemActionHandler;

import app.setup2.ButtonClickListener;
import app.setup2.StatusFragment;
import app.setup2.TileFragment;

import app.device.ConfigurableDirModel;
import app.device.DirX1870Model;
import app.device.DirX3260Model;
import app.device.DeviceModel2;

import app.cache.DeviceConfigManager;

import app.activities.BaseFragment;
import app.solbelor.SingleInstanceDialog;

import androidx.fragment.app.Fragment;

import binders.ViewBinder;

import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public final class ScreenBinder extends ViewBinder {
   public final int kind;
   /**
    * Its type depends on kind: a fragment, an ItemActionHandler whose target is a device model, a
    * Spanned, a TileFragment or a ButtonClickListener.
    */
   public final Object source;

   public ScreenBinder(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final void bind(final SingleInstanceDialog dialog) {
      switch(this.kind) {
      // Kinds 0 and 1 set the same colour on the same view and differ only in the source type cast
      // before calling o().
      case 0:
         ((TextView)dialog.findViewById(2131297471)).setTextColor(((BaseFragment)this.source).o().getColor(2131099712));
         break;
      case 1:
         ((TextView)dialog.findViewById(2131297471)).setTextColor(((DashboardFragment)this.source).o().getColor(2131099712));
         break;
      case 2: {
         View container = dialog.findViewById(2131296915);
         Fragment fragment = (ProfileFragment)this.source;
         container.setBackground(fragment.getResources().getDrawable(2131231001));
         dialog.findViewById(2131296920).setBackground(fragment.getResources().getDrawable(2131231005));
         break;
      }
      case 3: {
         DisplayMetrics metrics = ((HomeFragment)this.source).j().getResources().getDisplayMetrics();
         Window window = dialog.getWindow();
         if (window != null) {
            // Kinds 3 and 4 differ only in the fragment type. The width is 80% of the screen
            // width, truncated to int, so a 1080-pixel-wide display gives 864 pixels; -2 is
            // WRAP_CONTENT for the height. If the dialog has no window, nothing changes.
            window.setLayout((int)((double)metrics.widthPixels * 0.8D), -2);
         }
         break;
      }
      case 4: {
         DisplayMetrics metrics = ((NetworkMapFragment)this.source).j().getResources().getDisplayMetrics();
         Window window = dialog.getWindow();
         if (window != null) {
            window.setLayout((int)((double)metrics.widthPixels * 0.8D), -2);
         }
         break;
      }
      case 5: {
         ImageView image = (ImageView)dialog.findViewById(2131296416);
         // A pageIndex of 0 leaves the layout's own image in place. The null check covers layouts
         // that lack this view.
         if (image != null && ((LinkTextFragment2)this.source).pageIndex != 0) {
            image.setImageResource(((LinkTextFragment2)this.source).pageIndex);
         }
         break;
      }
      case 6:
         dialog.findViewById(2131296915).setBackground(((RouterNameFragment)this.source).o().getDrawable(2131231005));
         break;
      case 7:
         dialog.findViewById(2131296915).setBackground(((ModelInfoFragment)this.source).o().getDrawable(2131231005));
         break;
      case 8: {
         ((ImageView)dialog.findViewById(2131296416)).setImageResource(2131231406);
         // The LED colour name must be non-null, because hashCode is called on it next.
         String ledColor = DeviceConfigManager.getLedColor(((DeviceModel2)((ItemActionHandler)this.source).target).getName());
         // switch on the LED colour name, compiled to hash comparisons
         byte colorIndex = -1;
         int hash = ledColor.hashCode();
         // Each hash test is confirmed with equals, so only exact "Blue", "White" and "Green"
         // match. Any other spelling or letter case leaves the index at -1.
         if (hash != 2073722) {
            if (hash != 69066467) {
               if (hash == 83549193 && ledColor.equals("White")) {
                  colorIndex = 1;
               }
            } else if (ledColor.equals("Green")) {
               colorIndex = 2;
            }
         } else if (ledColor.equals("Blue")) {
            colorIndex = 0;
         }

         int colorLabel;
         switch(colorIndex) {
         case 0:
            colorLabel = 2131689908;
            break;
         case 1:
            colorLabel = 2131689916;
            break;
         // Green (index 2) and any unmatched name both take this default label.
         default:
            colorLabel = 2131689913;
         }

         ((TextView)dialog.findViewById(2131296763)).setText(colorLabel);
         ((TextView)dialog.findViewById(2131296689)).setText(2131690273);
         break;
      }
      // Kinds 9 and 10 run identical code. Kind 12 applies the same logic to a DirX3260Model, and
      // kind 11 tests DirX1870Model.selected instead of alternate, with a different text when it
      // is true.
      case 9:
         ((ImageView)dialog.findViewById(2131296416)).setImageResource(2131231586);
         ((TextView)dialog.findViewById(2131296763)).setText(2131690224);
         if (((ConfigurableDirModel)((ItemActionHandler)this.source).target).alternate) {
            ((TextView)dialog.findViewById(2131296689)).setText(2131690174);
         } else {
            ((TextView)dialog.findViewById(2131296689)).setText(2131690025);
         }
         break;
      case 10:
         ((ImageView)dialog.findViewById(2131296416)).setImageResource(2131231586);
         ((TextView)dialog.findViewById(2131296763)).setText(2131690224);
         if (((ConfigurableDirModel)((ItemActionHandler)this.source).target).alternate) {
            ((TextView)dialog.findViewById(2131296689)).setText(2131690174);
         } else {
            ((TextView)dialog.findViewById(2131296689)).setText(2131690025);
         }
         break;
      case 11:
         ((ImageView)dialog.findViewById(2131296416)).setImageResource(2131231561);
         ((TextView)dialog.findViewById(2131296763)).setText(2131690224);
         if (((DirX1870Model)((ItemActionHandler)this.source).target).selected) {
            ((TextView)dialog.findViewById(2131296689)).setText(2131689999);
         } else {
            ((TextView)dialog.findViewById(2131296689)).setText(2131690025);
         }
         break;
      case 12:
         ((ImageView)dialog.findViewById(2131296416)).setImageResource(2131231586);
         ((TextView)dialog.findViewById(2131296763)).setText(2131690224);
         if (((DirX3260Model)((ItemActionHandler)this.source).target).alternate) {
            ((TextView)dialog.findViewById(2131296689)).setText(2131690174);
         } else {
            ((TextView)dialog.findViewById(2131296689)).setText(2131690025);
         }
         break;
      // Here source is itself the Spanned message text, not a fragment.
      case 13:
         ((TextView)dialog.findViewById(2131297471)).setText((Spanned)this.source);
         break;
      case 14: {
         ImageView image = (ImageView)dialog.findViewById(2131296416);
         TextView title = (TextView)dialog.findViewById(2131296763);
         TextView message = (TextView)dialog.findViewById(2131296727);
         TileFragment tile = (TileFragment)this.source;
         // The three values from tile.info go straight into the image view and the two text views,
         // in that order.
         image.setImageResource(tile.info.getDisplayMode());
         title.setText(tile.info.getCategoryId());
         message.setText(tile.info.getPriority());
         break;
      }
      default: {
         TextView subtitle = (TextView)dialog.findViewById(2131296760);
         StatusFragment status = ((ButtonClickListener)this.source).owner;
         // A zero id is skipped for each of the two views, so the layout's own subtitle or image
         // stays. Here source is a ButtonClickListener whose owner holds the ids.
         if (status.subtitleResId != 0) {
            subtitle.setText(status.subtitleResId);
         }

         if (status.descriptionResId != 0) {
            ((ImageView)dialog.findViewById(2131296416)).setImageResource(status.descriptionResId);
         }
      }
      }

   }
}
