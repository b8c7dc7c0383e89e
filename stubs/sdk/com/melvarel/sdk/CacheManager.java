/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * The events not yet answered by the platform, kept in a file so that failed ones can be sent
 * again, and the failed user events waiting for the user event service.
 */
package com.melvarel.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class CacheManager {
    private static final String FILE = "SMEventCache";

    private final CopyOnWriteArrayList<SMEvent> events = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<SMEvent> userEvents = new CopyOnWriteArrayList<>();

    public CopyOnWriteArrayList<SMEvent> getEvents() {
        return events;
    }

    public void addEvent(Context context, SMEvent event) {
        events.add(event);
        saveEvents(context);
    }

    public void removeEvent(Context context, SMEvent event) {
        events.remove(event);
        saveEvents(context);
    }

    public void saveEvents(Context context) {
        new FileWriter().execute(context, FILE, new ArrayList<>(events));
    }

    /** Reads the events kept by an earlier run; ones already known stay once. */
    public void loadEvents(Context context) {
        new FileReader().execute(context, FILE, result -> {
            if (result instanceof List) {
                for (Object item : (List<?>) result) {
                    if (item instanceof SMEvent) {
                        events.addIfAbsent((SMEvent) item);
                    }
                }
            }
        });
    }
}
