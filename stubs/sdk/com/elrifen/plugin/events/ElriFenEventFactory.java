/*
 * Stand-in (stubs/sdk) for the personalisation and banner SDK, which no registry serves.
 * Queues published events per client and hands them to the client as events.
 */
package com.elrifen.plugin.events;

import com.elrifen.ElriFenClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ElriFenEventFactory {
    private static final Map<ElriFenClient, ElriFenEventFactory> instances = new WeakHashMap<>();

    private final ElriFenClient client;
    private final List<AdvancedEvent> queue = new ArrayList<>();

    private ElriFenEventFactory(ElriFenClient client) {
        this.client = client;
    }

    public static synchronized ElriFenEventFactory getInstance(ElriFenClient client) {
        ElriFenEventFactory factory = instances.get(client);
        if (factory == null) {
            factory = new ElriFenEventFactory(client);
            instances.put(client, factory);
        }
        return factory;
    }

    public synchronized void publish(AdvancedEvent event) {
        queue.add(event);
    }

    /** Sends every queued event to the client, in the order published, and empties the queue. */
    public void handleAllEvents() {
        List<AdvancedEvent> events;
        synchronized (this) {
            events = new ArrayList<>(queue);
            queue.clear();
        }
        for (AdvancedEvent event : events) {
            Map<String, String> properties = new HashMap<>();
            properties.put("values", String.join(",", event.getValues()));
            client.createEvent(event.getName(), properties);
        }
    }
}
