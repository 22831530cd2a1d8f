/*
 * Turns the filter text of a network selection page into a WAN page id: "DHCP" gives 17, "PPPoE"
 * gives 16, and null or any other text gives 15. Both index branches give the same result, and
 * matching is case-sensitive.
 */
package app.setup;

import app.nav.IndexProvider;
import app.setup2.NetworkSelectFragment;

public final class WanTypeResolver implements IndexProvider
{

    public final int index;
    public final NetworkSelectFragment wanSettings;

    public WanTypeResolver(NetworkSelectFragment networkselectfragment, int index)
    {
        this.index = index;
        wanSettings = networkselectfragment;
    }

    @Override
    public final int getIndex()
    {
        switch(index) {
            case 0:
                // The null checks make a missing selection fall to 15 rather than throw.
                if (wanSettings.filterText != null && wanSettings.filterText.equals("DHCP"))
                    return 17;
                return ((wanSettings.filterText != null) && (wanSettings.filterText.equals("PPPoE")) ? 16 : 15);
            default:
                if((wanSettings.filterText != null) && (wanSettings.filterText.equals("DHCP")))
                    return 17;
                return (wanSettings.filterText != null) && (wanSettings.filterText.equals("PPPoE")) ? 16 : 15;
        }
    }
}
