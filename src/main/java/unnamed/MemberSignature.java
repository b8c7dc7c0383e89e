/*
 * Value type wrapping one member signature string, with equality and hashing taken only from that
 * string. The companion builds the string in fixed formats: methods as the name directly followed
 * by the descriptor, fields as name, '#', descriptor, and an indexed variant by appending '@' and
 * a number. fromProto resolves the name and descriptor indices through a lookup before joining
 * them in method form.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.NoWhenBranchMatchedException;

public final class MemberSignature {
    public static final Companion companion = new Companion(null);

    @NonNull
    public final String signature;

    public MemberSignature(@NonNull String signature) {
        this.signature = signature;
    }

    /**
     * The marker is ignored; this only forwards to the one-argument constructor.
     */
    public MemberSignature(@NonNull String signature, @Nullable DefaultConstructorMarker marker) {
        this(signature);
    }

    @NonNull
    public final String getSignature() {
        return signature;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberSignature)) {
            return false;
        }
        final MemberSignature that = (MemberSignature) obj;
        if (!Intrinsics.areEqual(signature, that.signature)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "MemberSignature(signature=" + signature + ")";
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(@Nullable DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final MemberSignature create(@NonNull String name, @NonNull String desc) {
            return new MemberSignature(name + "#" + desc);
        }

        @NonNull
        public final MemberSignature fromSignature(@NonNull JvmMemberDescriptor signature) {
            final MemberSignature result;
            // Methods and fields join name and descriptor differently; any other subtype throws
            // NoWhenBranchMatchedException.
            if (signature instanceof JvmMemberDescriptor.Method) {
                result = fromNameAndDesc(signature.getName(), signature.getDesc());
            } else if (signature instanceof JvmMemberDescriptor.Field) {
                result = create(signature.getName(), signature.getDesc());
            } else {
                throw new NoWhenBranchMatchedException();
            }
            return result;
        }

        @NonNull
        public final MemberSignature fromProto(@NonNull ResourceLookup nameResolver, @NonNull JvmProtos.MethodSignature signature) {
            return fromNameAndDesc(nameResolver.getString(signature.getNameIndex()),
                    nameResolver.getString(signature.getDescIndex()));
        }

        @NonNull
        public final MemberSignature fromNameAndDesc(@NonNull String name, @NonNull String desc) {
            // Method form, with no separator: name foo and descriptor (I)V give foo(I)V.
            return new MemberSignature(name + desc);
        }

        @NonNull
        public final MemberSignature withIndex(@NonNull MemberSignature signature, int index) {
            // Appends the index to the existing string: foo(I)V with index 2 becomes foo(I)V@2.
            return new MemberSignature(signature.getSignature() + "@" + index);
        }
    }
}
