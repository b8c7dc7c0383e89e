/*
 * Models a network event made of a user id, a data text, a timestamp text and a name, and
 * serializes it with kotlinx.serialization under the keys Id, Data, Timestamp and Name. Callers
 * pass a millisecond timestamp, which the public constructor turns into a "/Date(seconds)/"
 * string. toJSON then encodes the event with the default Json instance. The nested serializer
 * writes and reads the four fields by index 0 to 3. A bit mask of the fields it has seen is passed
 * to a constructor that demands all four.
 */
package com.sybelix.tmnl.model.request;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class NetworkEvent {
    private static final String KEY_DATA = "Data";
    private static final String KEY_ID = "Id";
    private static final String KEY_NAME = "Name";
    private static final String KEY_TIMESTAMP = "Timestamp";
    private static final String KEY_USER_ID = "UserId";
    public static final Companion Companion = new Companion(null);
    private final String data;
    private final String name;
    private final String timestamp;
    private final int userId;

    // Used by the serializer; seen0 flags which of the four fields were read.
    public NetworkEvent(int seen0, int userId, String data, String timestamp, String name, SerializationConstructorMarker serializationConstructorMarker) {
        // 15 has bits 1, 2, 4 and 8 set, one per field, and every field is required. So a mask of
        // 7, where Name was never read, throws a missing-field exception built from the
        // descriptor.
        if (15 != (seen0 & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 15, NetworkEvent.NetworkEventSerializer.INSTANCE.getDescriptor());
        }
        this.userId = userId;
        this.data = data;
        this.timestamp = timestamp;
        this.name = name;
    }

    public static final void write$Self(NetworkEvent networkEvent, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        Intrinsics.checkNotNullParameter(networkEvent, "self");
        Intrinsics.checkNotNullParameter(compositeEncoder, "output");
        Intrinsics.checkNotNullParameter(serialDescriptor, "serialDesc");
        // The index order here must match the descriptor elements and childSerializers, because
        // the index picks the key: 0 is Id, 1 is Data, 2 is Timestamp and 3 is Name.
        compositeEncoder.encodeIntElement(serialDescriptor, 0, networkEvent.userId);
        compositeEncoder.encodeStringElement(serialDescriptor, 1, networkEvent.data);
        compositeEncoder.encodeStringElement(serialDescriptor, 2, networkEvent.timestamp);
        compositeEncoder.encodeStringElement(serialDescriptor, 3, networkEvent.name);
    }

    public final String toJSON() throws IllegalAccessException, InvocationTargetException {
        Json.Default json = Json.Default;
        // Looks up the serializer at run time from the NetworkEvent type and encodes with the
        // default Json settings. For example:
        // {"Id":7,"Data":"x","Timestamp":"/Date(1.5)/","Name":"n"}.
        return json.encodeToString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(NetworkEvent.class)), this);
    }


    /**
     * Takes a timestamp that is already formatted; only the public constructor builds that text.
     */
    private NetworkEvent(int userId, String data, String timestamp, String name) {
        this.userId = userId;
        this.data = data;
        this.timestamp = timestamp;
        this.name = name;
    }

    // The timestamp is given in milliseconds and sent as "/Date(seconds)/".
    public NetworkEvent(int userId, String data, long timestamp, String name) {
        // Multiplies by 0.001 and prints the result without an exponent. For example, 1500 ms
        // gives "/Date(1.5)/" and 2000 ms gives "/Date(2.0)/", because BigDecimal.valueOf keeps
        // the double's decimal text. Arguments are evaluated left to right, so a null data is
        // reported before a null name.
        this(userId, requireParam(data, "data"), "/Date(" + BigDecimal.valueOf(((double) timestamp) * 0.001d).toPlainString() + ")/", requireParam(name, "name"));
    }

    private static String requireParam(String value, String parameterName) {
        // Rejects null with an exception that names parameterName. Being a call, it can run inside
        // the this(...) argument list, where no statement may come before it.
        Intrinsics.checkNotNullParameter(value, parameterName);
        return value;
    }

    public static final class NetworkEventSerializer implements GeneratedSerializer<NetworkEvent> {
        public static final NetworkEventSerializer INSTANCE = new NetworkEventSerializer();
        public static final SerialDescriptor descriptor;

        private NetworkEventSerializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Gives the element serializers by index: an int for Id and strings for the other
            // three.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public NetworkEvent deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            int userId;
            String data;
            String timestamp;
            String name;
            int seen1;
            // In sequential mode the format promises every element in index order. So all four are
            // read straight through and the mask is set to 15 without any checks.
            if (beginStructure.decodeSequentially()) {
                userId = beginStructure.decodeIntElement(serialDescriptor, 0);
                data = beginStructure.decodeStringElement(serialDescriptor, 1);
                timestamp = beginStructure.decodeStringElement(serialDescriptor, 2);
                name = beginStructure.decodeStringElement(serialDescriptor, 3);
                seen1 = 15;
            } else {
                boolean reading = true;
                int decodedUserId = 0;
                int decodedMask = 0;
                String decodedName = null;
                String decodedData = null;
                String decodedTimestamp = null;
                while (reading) {
                    // An index of -1 means there are no more elements. Every other index sets its
                    // own bit (1, 2, 4 or 8), so a key read twice keeps its last value.
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                    if (decodeElementIndex != -1) {
                        if (decodeElementIndex != 0) {
                            if (decodeElementIndex != 1) {
                                if (decodeElementIndex != 2) {
                                    if (decodeElementIndex != 3) {
                                        // An index outside 0 to 3 matches no field and stops
                                        // decoding.
                                        throw new UnknownFieldException(decodeElementIndex);
                                    }
                                    decodedName = beginStructure.decodeStringElement(serialDescriptor, 3);
                                    decodedMask |= 8;
                                } else {
                                    decodedTimestamp = beginStructure.decodeStringElement(serialDescriptor, 2);
                                    decodedMask |= 4;
                                }
                            } else {
                                decodedData = beginStructure.decodeStringElement(serialDescriptor, 1);
                                decodedMask |= 2;
                            }
                        } else {
                            decodedUserId = beginStructure.decodeIntElement(serialDescriptor, 0);
                            decodedMask |= 1;
                        }
                    } else {
                        reading = false;
                    }
                }
                userId = decodedUserId;
                data = decodedData;
                timestamp = decodedTimestamp;
                name = decodedName;
                seen1 = decodedMask;
            }
            beginStructure.endStructure(serialDescriptor);
            // Fields that were never read are still 0 or null here. The constructor checks the
            // mask and throws before such an object exists; for example, input with only Id and
            // Name gives mask 9 and fails.
            return new NetworkEvent(seen1, userId, data, timestamp, name, null);
        }

        @Override
        public void serialize(Encoder encoder, NetworkEvent value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            NetworkEvent.write$Self(value, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // INSTANCE is declared above this block, and static fields initialize in textual
            // order, so INSTANCE is already set when it is passed here. The 4 is the element
            // count, and false marks each element as required.
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("com.sybelix.tmnl.model.request.NetworkEvent", INSTANCE, 4);
            elements.addElement(NetworkEvent.KEY_ID, false);
            elements.addElement(NetworkEvent.KEY_DATA, false);
            elements.addElement(NetworkEvent.KEY_TIMESTAMP, false);
            elements.addElement(NetworkEvent.KEY_NAME, false);
            descriptor = elements;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the singleton serializer, the entry point for encoding or decoding a
         * NetworkEvent.
         */
        public final KSerializer<NetworkEvent> serializer() {
            return NetworkEvent.NetworkEventSerializer.INSTANCE;
        }
    }
}
