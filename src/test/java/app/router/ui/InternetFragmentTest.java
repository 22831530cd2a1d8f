/*
 * Checks InternetFragment.applyVlanSettings, which sets VLANSettings.Enabled from whether any
 * entry in VLANIDInfoLists is tagged.
 */
package app.router.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarano.router.hnap.data.VLANID;
import com.drarano.router.hnap.data.VLANSettings;

import java.util.ArrayList;

import org.junit.Test;

public class InternetFragmentTest {

    /**
     * Builds settings with one VLANID per argument, in order, each tagged as given; both objects
     * are constructed with null.
     */
    private static VLANSettings settings(boolean... tagged) {
        VLANSettings settings = new VLANSettings(null);
        settings.VLANIDInfoLists = new ArrayList<>();
        for (boolean t : tagged) {
            VLANID vlanId = new VLANID(null);
            vlanId.Tagged = t;
            settings.VLANIDInfoLists.add(vlanId);
        }
        return settings;
    }

    /** A tagged service turns VLAN on before SetVLANSettings is sent. */
    @Test
    public void vlanOnWhenAServiceIsTagged() {
        VLANSettings settings = settings(false, true, false);
        InternetFragment.applyVlanSettings(settings);
        assertTrue(settings.Enabled);
    }

    /** With no tagged service VLAN is sent off, as RouterTaskThread 0 reads it back. */
    @Test
    public void vlanOffWhenNoServiceIsTagged() {
        VLANSettings settings = settings(false, false, false);
        // Enabled starts true, so the test proves the method clears it instead of leaving it at a
        // default.
        settings.Enabled = true;
        InternetFragment.applyVlanSettings(settings);
        assertFalse(settings.Enabled);
    }
}
