/*
 * Stand-in (stubs/sdk) for the personalisation and banner SDK, which no registry serves.
 * The client the app uses to read and write profile values, send events and host banner plug-ins.
 */
package com.elrifen;

import java.util.List;
import java.util.Map;

public interface ElriFenClient {

    /** A banner plug-in: it gets the client and the interaction it shows, then is loaded and destroyed. */
    interface Plugin {
        void init(ElriFenClient client, InteractionContext context);

        void onLoad();

        void onDestroy();
    }

    /** One interaction handed to a plug-in: its id and its parameters (each a list of strings). */
    interface InteractionContext {
        Map<String, Object> getParameters();

        String getInteractionId();
    }

    /** The profile id the platform gave this device, or null while none was given. */
    String getProfileId();

    String getProfileValue(String key);

    /** Written through the app's ProfileProperty values. */
    void setProfileValue(String key, String value);

    void setProfileValues(String key, List<String> values);

    void createEvent(String type, Map<String, String> properties);

    void setLocale(String locale);
}
