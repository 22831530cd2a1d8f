package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IpUtilsTest {

    /** A mask whose ones are not contiguous is no mask: prefix 0, which the LAN page refuses. */
    @Test
    public void nonContiguousMaskHasNoPrefix() {
        assertEquals(0, IpUtils.getPrefixLength("255.0.255.0"));
    }

    /** The broadcast address of the subnet has the same host part as 255.255.255.255. */
    @Test
    public void broadcastAddressHasAllOnesHostPart() {
        int prefix = IpUtils.getPrefixLength("255.255.255.0");
        assertEquals(IpUtils.getHostNumber(prefix, "255.255.255.255"), IpUtils.getHostNumber(prefix, "192.168.0.255"));
    }

    /** Two addresses in one /24 share the network address, so a LAN IP there clashes. */
    @Test
    public void sameSubnetGivesSameNetworkAddress() {
        assertEquals(IpUtils.getNetworkAddress(24, "192.168.0.1"), IpUtils.getNetworkAddress(24, "192.168.0.77"));
    }
}
