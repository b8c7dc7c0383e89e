/*
 * Builds the JSON body that registers a device handle for push notifications. The constructor
 * stores the registration id and creates an empty tag list. toJSON then assembles a
 * kotlinx.serialization JsonObject with a fixed platform value, the handle and a tag array, and
 * returns its string form.
 */
package com.sybelix.tmnl.model.request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlin.jvm.internal.Intrinsics;

public final class PushNotificationRegistration {

    public static final Companion Companion = new Companion(null);
    private static final String KEY_HANDLE = "Handle";
    private static final String KEY_PLATFORM = "Platform";
    private static final String KEY_TAGS = "Tags";
    private static final String VALUE_PLATFORM = "Android";

    private final String registrationId;

    private final List<String> tags;

    public PushNotificationRegistration(String registrationId) {
        Intrinsics.checkNotNullParameter(registrationId, "registrationId");
        this.registrationId = registrationId;
        this.tags = new ArrayList<>(2);
    }

    public final String toJSON() {
        // LinkedHashMap keeps insertion order, so the keys come out as Platform, Handle, Tags; for
        // registration id "abc" and no tags the result is
        // {"Platform":"Android","Handle":"abc","Tags":[]}.
        Map map = new LinkedHashMap();
        map.put("Platform", JsonElementKt.JsonPrimitive("Android"));
        map.put("Handle", JsonElementKt.JsonPrimitive(this.registrationId));
        Iterable<String> tagNames = (Iterable) this.tags;
        // Each tag becomes a JSON string primitive, and the list is presized from the tag count;
        // the default of 10 applies only to an iterable without a known size.
        ArrayList tagPrimitives = new ArrayList(CollectionsKt.collectionSizeOrDefault(tagNames, 10));
        for (String tag : tagNames) {
            tagPrimitives.add(JsonElementKt.JsonPrimitive(tag));
        }
        Iterable<JsonElement> tagElements = (Iterable) tagPrimitives;
        List presentTags = new ArrayList();
        // Any JsonNull element is dropped before the array is built, so Tags holds only non-null
        // primitives.
        for (Object element : tagElements) {
            if (!((JsonElement) element instanceof JsonNull)) {
                presentTags.add(element);
            }
        }
        map.put("Tags", new JsonArray(presentTags));
        return new JsonObject(map).toString();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
