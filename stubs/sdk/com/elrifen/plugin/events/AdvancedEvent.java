/*
 * Stand-in (stubs/sdk) for the personalisation and banner SDK, which no registry serves.
 * A named event with its values.
 */
package com.elrifen.plugin.events;

import java.util.ArrayList;
import java.util.List;

public class AdvancedEvent {
    private final String name;
    private final List<String> values;

    public AdvancedEvent(String name, List<String> values) {
        this.name = name;
        this.values = new ArrayList<>(values);
    }

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }
}
