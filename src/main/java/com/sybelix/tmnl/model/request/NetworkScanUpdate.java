/*
 * Holds an immutable update for one scan: its id, a surrounding text and a satisfaction score. It
 * converts to and from JSON through the kotlinx.serialization serializer nested inside. toJSON
 * looks up that serializer for the class type in the default Json module and encodes this object
 * with it. serialize hands the work to write$Self. deserialize collects the three values and
 * passes them, with a bitmask of which were seen, to the marker constructor. The descriptor built
 * in the static block fixes the JSON names and their order, and marks every field as required.
 */
package com.sybelix.tmnl.model.request;

import java.lang.reflect.InvocationTargetException;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class NetworkScanUpdate {
    public static final NetworkScanUpdate.Companion Companion = new NetworkScanUpdate.Companion((DefaultConstructorMarker)null);
    /**
     * scanId is serialized under the name "id", as set in the descriptor, not under its field
     * name.
     */
    private final String scanId;
    private static final String KEY_ID = "id";
    private final String surrounding;
    private static final String KEY_SURROUNDING = "surrounding";
    private final int satisfaction;
    private static final String KEY_SATISFACTION = "satisfaction";
    public final String toJSON() throws IllegalAccessException, InvocationTargetException {
        Json.Default json = Json.Default;
        return json.encodeToString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(NetworkScanUpdate.class)), this);
    }
    public NetworkScanUpdate(String scanId, String surrounding, int satisfaction) {
        this.scanId = scanId;
        this.surrounding = surrounding;
        this.satisfaction = satisfaction;
    }
    /**
     * Each bit of seen0 marks one decoded element: 1 for id, 2 for surrounding, 4 for
     * satisfaction. All three are required, so any value whose low three bits are not all set
     * throws. Example: seen0 5 (id and satisfaction only) gives 5 & 7 = 5 and a missing-field
     * error.
     */
    public NetworkScanUpdate(int seen0, String scanId, String surrounding, int satisfaction, SerializationConstructorMarker serializationConstructorMarker) {
        if (7 != (seen0 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 7, $serializer.INSTANCE.getDescriptor());
        }
        this.scanId = scanId;
        this.surrounding = surrounding;
        this.satisfaction = satisfaction;
    }
    /**
     * Writes all three elements in descriptor index order, 0 to 2, the same indices deserialize
     * reads.
     */
    public static final void write$Self(NetworkScanUpdate self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeStringElement(serialDesc, 0, self.scanId);
        output.encodeStringElement(serialDesc, 1, self.surrounding);
        output.encodeIntElement(serialDesc, 2, self.satisfaction);
    }

    private static void getScanId$annotations() {
    }

    private static void getSurrounding$annotations() {
    }

    private static void getSatisfaction$annotations() {
    }

    public static final class $serializer implements GeneratedSerializer<NetworkScanUpdate> {
        public static final NetworkScanUpdate.$serializer INSTANCE = new NetworkScanUpdate.$serializer();
        public static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // The order matches the descriptor indices: two strings, then an int.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public NetworkScanUpdate deserialize(Decoder decoder) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder input0 = decoder.beginStructure(descriptor);
            String scanId = null;
            String surrounding = null;
            int satisfaction = 0;
            int seen = 0;
            int decoding = 1;
            int index;
            // When the decoder promises elements in index order, all three are read straight
            // through and marked seen at once with 7.
            if (input0.decodeSequentially()) {
                scanId = input0.decodeStringElement(descriptor, 0);
                surrounding = input0.decodeStringElement(descriptor, 1);
                satisfaction = input0.decodeIntElement(descriptor, 2);
                seen = 7;
            } else {
                while(decoding != 0) {
                    index = input0.decodeElementIndex(descriptor);
                    switch(index) {
                        // -1 is the decoder's end-of-structure signal and stops the loop.
                        case -1:
                            decoding = 0;
                            break;
                        case 0:
                            scanId = input0.decodeStringElement(descriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            surrounding = input0.decodeStringElement(descriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            satisfaction = input0.decodeIntElement(descriptor, 2);
                            seen |= 4;
                            break;
                        // Only indices 0 to 2 exist in the descriptor, so any other index is
                        // rejected.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // endStructure runs before the object is built, so a missing field is reported only
            // after the whole structure has been consumed.
            input0.endStructure(descriptor);
            return new NetworkScanUpdate(seen, scanId, surrounding, satisfaction, (SerializationConstructorMarker)null);
        }

        @Override
        public void serialize(Encoder encoder, NetworkScanUpdate value) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            NetworkScanUpdate.write$Self(value, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor
                    ("com.sybelix.tmnl.model.request.NetworkScanUpdate", (GeneratedSerializer)INSTANCE, 3);
            // The second argument, false, marks each element as not optional, which is why the
            // constructor demands all three bits.
            serialDesc.addElement("id", false);
            serialDesc.addElement("surrounding", false);
            serialDesc.addElement("satisfaction", false);
            descriptor = (SerialDescriptor)serialDesc;
        }
    }

    public static final class Companion {
        /**
         * Returns the one shared serializer instance.
         */
        public final KSerializer<NetworkScanUpdate> serializer() {
            return NetworkScanUpdate.$serializer.INSTANCE;
        }
        private Companion() {}
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
