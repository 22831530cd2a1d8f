package common;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's permission lists of a login (the SDK is not available here):
 * the permissions the user granted, declined, and those that expired.
 */
public final class AccountInfo {
    public final List<String> granted = new ArrayList<>();
    public final List<String> declined = new ArrayList<>();
    public final List<String> expired = new ArrayList<>();
}
