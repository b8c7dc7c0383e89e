/*
 * Loads annotation arguments for a function proto as a key/value pair. The companion's NONE loader
 * rejects any null argument through Intrinsics and otherwise returns null. COMPANION and INSTANCE
 * refer to the same Companion object.
 */
package unnamed;

public interface AnnotationArgumentLoader {
   Companion COMPANION = Companion.INSTANCE;

   Pair2<CallableMember.DataKey<?>, Object> loadAnnotationArguments(FunctionProto proto, FunctionInfo ownerFunction, TypeTable typeTable, TypeDeserializer typeDeserializer);

   public static final class Companion {
      public static final Companion INSTANCE = new Companion();
      public static final AnnotationArgumentLoader NONE = (AnnotationArgumentLoader)(new AnnotationArgumentLoader() {
         @Override
         public Pair2 loadAnnotationArguments(FunctionProto proto, FunctionInfo ownerFunction, TypeTable typeTable, TypeDeserializer typeDeserializer) {
            Intrinsics.checkNotNullParameter(proto, "proto");
            Intrinsics.checkNotNullParameter(ownerFunction, "ownerFunction");
            Intrinsics.checkNotNullParameter(typeTable, "typeTable");
            Intrinsics.checkNotNullParameter(typeDeserializer, "typeDeserializer");
            // Null here means there is no argument pair to attach.
            return null;
         }
      });

      public final AnnotationArgumentLoader getNONE() {
         return NONE;
      }
   }
}
