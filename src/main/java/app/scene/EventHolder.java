/*
 * Builds a default pairing of a blank ServiceDevice and a default event record.
 */
package app.scene;

import java.util.ArrayList;

public final class EventHolder {

    public final ServiceDevice eventInfo;
    public final EventRecord event;

    public EventHolder() {
        // Create a ServiceDevice object
        ServiceDevice eventInfo = new ServiceDevice();
        eventInfo.solsalixId = "";
        eventInfo.token = "";
        eventInfo.enabled = 0;
        eventInfo.type = "";
        new ArrayList();
        this.eventInfo = eventInfo;

        // Create an EventRecord object
        EventRecord event = new EventRecord();
        event.eventId = "";
        // The event gets type cnvr-event-free and priority 7, with zero times and flags. The id
        // starts empty rather than null.
        event.eventType = "cnvr-event-free";
        event.priority = 7;
        event.startTime = 0;
        event.endTime = 0;
        event.flags = 0;
        this.event = event;
    }
}
