/*
 * Handles messages from a device channel. When the data is a HashMap whose "command" is
 * "hnap_command" and whose "code" is not 0x48, it stores "hnap_code" and the flattened "hnap_body"
 * in HnapClient.pendingCodes and pendingResults, both keyed by "sequence_id". Other payloads are
 * ignored.
 */
package app.api;

import app.device2.MessageListener;
import app.logging.ConcatHelper;

import java.io.Serializable;
import java.util.HashMap;

public final class HnapResponseListener implements MessageListener {

    @Override
    public final void onMessage(String channel, int messageType, Serializable data) {

        ConcatHelper.describe(messageType);

        if (data != null) {

            HashMap<String, Object> dataMap;
            data.toString();
            if (data instanceof HashMap<?, ?>) {

                dataMap = ((HashMap<String, Object>) data);

                // Any command other than "hnap_command", and code 0x48, end handling here without
                // storing anything.
                if (!((String) dataMap.get("command")).contentEquals("hnap_command")
                        || ((Integer) dataMap.get("code")) == 0x48) {

                    return;
                }
            } else {
                dataMap = null;
            }
            if (dataMap != null) {

                if (((String) dataMap.get("command")).contentEquals("hnap_command")) {

                    dataMap = ((HashMap<String, Object>) data);
                    Integer code;
                    String body;
                    code = (Integer) dataMap.get("hnap_code");
                    // Tabs and line breaks are removed so the body is one line. For example,
                    // "<a>\n\t<b/>" becomes "<a><b/>".
                    body = ((String) dataMap.get("hnap_body"))
                            .replace("\t", "")
                            .replace("\r\n", "")
                            .replace("\n", "");

                    HnapClient.pendingCodes.put((Integer) dataMap.get("sequence_id"), code);
                    HnapClient.pendingResults.put((Integer) dataMap.get("sequence_id"), body);
                }
            }
        }
    }
}
