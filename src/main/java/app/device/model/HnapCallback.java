/*
 * Receives relay messages, and when one is an hnap_command reply, stores its hnap_body, with tabs
 * and newlines removed, in HnapClient.pendingResponses under its sequence_id. It then unregisters
 * itself, so each callback delivers at most one reply.
 */
package app.device.model;

import app.logging.ConcatHelper;

import app.device2.AppInitializer;
import app.device2.MessageListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

public final class HnapCallback implements MessageListener {
    public final AppInitializer _appcontext;
    public HnapCallback(AppInitializer context) {
        _appcontext = context;
    }


    @Override
    public final void onMessage(String ip, int seq, Serializable payload) {
        ConcatHelper.describe(seq);
        HashMap map = payload instanceof HashMap ? (HashMap) payload : new HashMap();
        Objects.toString(map.get("sequence_id"));
        HashMap<String, String> payload_hash = null;

        if (payload instanceof HashMap) {
            payload_hash = (HashMap<String, String>) payload;
        }
        if (payload_hash != null && "hnap_command".equals(payload_hash.get("command"))) {
            // hnap_body must be present as a String, or this line throws before anything is
            // stored.
            String hnap_body = ((String) map.get("hnap_body")).replace("\t", "").replace("\n", "").replace("\r\n", "");
            // The Integer sequence_id is the same key HnapClient polls for after sending the
            // command.
            HnapClient.pendingResponses.put((Integer) map.get("sequence_id"), hnap_body);
            _appcontext.removeListener(this);
        }
    }
}
