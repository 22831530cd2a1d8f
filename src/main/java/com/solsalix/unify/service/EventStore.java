package com.solsalix.unify.service;

import android.content.Context;

import com.drarano.framework.core.openapi.model.EventItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera events known in this process: GetEventService merges into it the events the cloud
 * reports and those of the downloaded event lists.
 */
public final class EventStore {
    private static EventStore instance;

    public final List<EventItem> items = new ArrayList<EventItem>();

    public static synchronized EventStore getInstance(Context context) {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }

    /** Adds each event that is not in the store yet. */
    public synchronized void addEvents(List<EventItem> events) {
        for (EventItem event : events) {
            if (!this.items.contains(event)) {
                this.items.add(event);
            }
        }
    }
}
