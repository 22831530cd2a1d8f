/*
 * A list row for one device. The constructor picks an icon resource once, by matching the model
 * string against exact names and then substrings, checked in order so that the first match wins.
 * bind fills the image, the model text and the display name, and skips any empty value.
 */
package app.ui.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.device.model.DeviceInfo;

public final class DeviceItem implements ListItem
{
	/**
	 * The device information to display.
	 */
	public final DeviceInfo device;
	/**
	 * Display name; null or empty leaves the name view untouched.
	 */
	public final String name;
	
	/**
	 * Assigned only in the constructor, where every branch picks one of a pair of nonzero resource
	 * ids.
	 */
	public final int iconRes;
	
	public DeviceItem(DeviceInfo device, boolean selected, String name)
	{
		this.device = device;

		// Picks the icon from the model number; the flag chooses between the two variants.
		String model = device.modelNumber;
	    // The model must be non-null, or the first equalsIgnoreCase call throws a
	    // NullPointerException.
	    boolean select = selected;
	    // These five exact names, in any letter case, share one icon pair and skip every substring
	    // test.
	    if (!model.equalsIgnoreCase("COVR-L1900") && !model.equalsIgnoreCase("COVR-X1870") && !model.equalsIgnoreCase("DIR-L1900") && !model.equalsIgnoreCase("DIR-LX1870") && !model.equalsIgnoreCase("DAP-1900")) {
	        if (model.toLowerCase().contains("covr")) {
	            // The order matters: "COVR-1220" holds "22" at index 6, so it takes this pair even
	            // though it also contains "12". The tests here require a match past index 0,
	            // except the "1100" test, which also accepts index 0.
	            if (model.indexOf("22") > 0) {
	                iconRes = select ? 2131230874 : 2131230875;
	            } else if (model.indexOf("12") > 0) {
	                iconRes = select ? 2131230870 : 2131230871;
	            } else if (model.indexOf("2600") > 0) {
	                iconRes = select ? 2131230901 : 2131230902;
	            } else {
	                if (model.indexOf("1300") > 0) {
	                    iconRes = select ? 2131230876 : 2131230877;
	                } else if (model.indexOf("2500") > 0) {
	                    iconRes = select ? 2131230878 : 2131230879;
	                } else if (model.indexOf("1100") >= 0) {
	                    iconRes = select ? 2131230868 : 2131230869;
	                } else if (model.compareTo("COVR-X1860") == 0) {
	                    iconRes = select ? 2131230880 : 2131230881;
	                } else {
	                    iconRes = select ? 2131230870 : 2131230871;
	                }
	            }
	        } else if (model.toLowerCase().contains("dir")) {
	            if (model.indexOf("2680") > 0) {
	                iconRes = select ? 2131230889 : 2131230890;
	            } else if (model.indexOf("3060") > 0) {
	                iconRes = select ? 2131230891 : 2131230892;
	            } else if (model.indexOf("6060") > 0) {
	                iconRes = select ? 2131230895 : 2131230896;
	            } else {
	                iconRes = select ? 2131230901 : 2131230902;
	            }
	        } else if (model.equalsIgnoreCase("DAP-X1870") || model.equalsIgnoreCase("DAP-LX1880") || model.equalsIgnoreCase("DAP-X1860")) {
	            iconRes = select ? 2131230887 : 2131230888;
	        } else if (model.equalsIgnoreCase("DAP-1620") || model.equalsIgnoreCase("DRA-1360")) {
	            iconRes = select ? 2131230899 : 2131230900;
	        } else if (model.equalsIgnoreCase("DAP-1820") || model.equalsIgnoreCase("DRA-2060")) {
	            iconRes = select ? 2131230886 : 2131230898;
	        } else if (model.equalsIgnoreCase("DAP-1755") || model.equalsIgnoreCase("DAP-1950") || model.equalsIgnoreCase("DAP-1955")) {
	            iconRes = select ? 2131230884 : 2131230885;
	        } else if (model.equalsIgnoreCase("DAP-1530") || model.equalsIgnoreCase("DAP-1610")) {
	            iconRes = select ? 2131230882 : 2131230883;
	        } else {
	            iconRes = select ? 2131230901 : 2131230902;
	        }
	    } else {
	        iconRes = select ? 2131230893 : 2131230894;
	    }
		this.name = name;
	}

	@Override
	public final int getLayoutId() {
		return (2131493150);
	}

	@Override
	public final void bind(View parent)
	{
		ImageView imageView = (ImageView)parent.findViewById(2131297197);
	    TextView deviceIdView = (TextView)parent.findViewById(2131297055);
	    TextView deviceNameView = (TextView)parent.findViewById(2131297374);
	    ConstraintLayout layout = (ConstraintLayout)parent.findViewById(2131297145);
	    int i = this.iconRes;
	    // A zero id would leave whatever image the reused view last held.
	    if (i != 0) {
	        imageView.setImageResource(i);
	    }
	    DeviceInfo device = this.device;
	    // TextUtils.isEmpty covers both null and "", so a blank model keeps the view's earlier
	    // text.
	    if (!(TextUtils.isEmpty(device.modelNumber))) {
	        deviceIdView.setText(device.modelNumber);
	    }
	    String name = this.name;
	    if (!TextUtils.isEmpty(name)) {
	        deviceNameView.setText(name);
	    }
	}
}
