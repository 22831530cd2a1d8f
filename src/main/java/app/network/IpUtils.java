package app.network;

/**
 * IPv4 checks for the LAN settings: dotted addresses, masks given as dotted addresses, and the
 * network and host parts of an address under a prefix length.
 */
public final class IpUtils {

    private IpUtils() {
    }

    /** The address as a 32-bit number, or -1 when it is not four numbers 0 to 255. */
    public static long toLong(String ip) {
        if (ip == null) {
            return -1;
        }
        String[] parts = ip.trim().split("\\.", -1);
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3 || !part.matches("[0-9]+")) {
                return -1;
            }
            int octet = Integer.parseInt(part);
            if (octet > 255) {
                return -1;
            }
            value = (value << 8) | octet;
        }
        return value;
    }

    public static boolean isValidIp(String ip) {
        return toLong(ip) >= 0;
    }

    /** A unicast address a host may take: not 0.x.x.x, not loopback 127.x.x.x, below 224.0.0.0. */
    public static boolean isUsableIp(String ip) {
        long value = toLong(ip);
        if (value < 0) {
            return false;
        }
        long first = value >>> 24;
        return first != 0 && first != 127 && first < 224;
    }

    /** The prefix length of a mask such as 255.255.255.0 (24); 0 when the mask is not valid. */
    public static int getPrefixLength(String mask) {
        long value = toLong(mask);
        if (value <= 0) {
            return 0;
        }
        int prefix = 0;
        for (int bit = 31; bit >= 0 && ((value >>> bit) & 1) == 1; bit--) {
            prefix++;
        }
        // The ones must be contiguous: what follows them is all zeros.
        long expected = prefix == 0 ? 0 : (0xFFFFFFFFL << (32 - prefix)) & 0xFFFFFFFFL;
        return value == expected ? prefix : 0;
    }

    private static long maskOf(int prefix) {
        if (prefix <= 0) {
            return 0;
        }
        if (prefix >= 32) {
            return 0xFFFFFFFFL;
        }
        return (0xFFFFFFFFL << (32 - prefix)) & 0xFFFFFFFFL;
    }

    /** The host part of the address under the prefix (the address with the network bits cleared). */
    public static long getHostNumber(int prefix, String ip) {
        long value = toLong(ip);
        if (value < 0) {
            return -1;
        }
        return value & ~maskOf(prefix) & 0xFFFFFFFFL;
    }

    /** The network address under the prefix, dotted; "" when the address is not valid. */
    public static String getNetworkAddress(int prefix, String ip) {
        long value = toLong(ip);
        if (value < 0) {
            return "";
        }
        long network = value & maskOf(prefix);
        return ((network >>> 24) & 255) + "." + ((network >>> 16) & 255) + "." + ((network >>> 8) & 255) + "." + (network & 255);
    }
}
