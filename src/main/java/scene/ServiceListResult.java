package scene;

import java.util.ArrayList;

/**
 * The user's cloud services (reply to command 1204): one ListHolder per service, titled with the
 * service's name ("mpn", "cnvr").
 */
public final class ServiceListResult {
    public ArrayList groups = new ArrayList();
}
