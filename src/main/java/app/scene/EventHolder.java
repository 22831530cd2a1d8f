package app.scene;

import rpc.messaging.EventInfoData;

import java.util.ArrayList;

/**
 * The defaults are empty strings and zeros, with event type "cnvr-event-free" and priority 7.
 */
public final class EventHolder {

    public final EventInfoData eventInfo;
    public final EventRecord event;

    public EventHolder() {
        // Create an EventInfoData object
        EventInfoData eventInfo = new EventInfoData();
        eventInfo.id = "";
        eventInfo.name = "";
        eventInfo.type = 0;
        eventInfo.description = "";
        new ArrayList();
        this.eventInfo = eventInfo;

        // Create an EventRecord object
        EventRecord event = new EventRecord();
        event.eventId = "";
        event.eventType = "cnvr-event-free";
        event.priority = 7;
        event.startTime = 0;
        event.endTime = 0;
        event.flags = 0;
        this.event = event;
    }
}
