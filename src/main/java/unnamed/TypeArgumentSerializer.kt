/*
 * Resolves a value source for a type argument, either as a fixed source that ignores the given
 * list or by calling a factory with that list.
 */
package unnamed

sealed class TypeArgumentSerializer {
        abstract fun resolve(typeArgumentsSerializers: List<SuspendValueSource<*>>): SuspendValueSource<*>

        class Fixed(val serializer: SuspendValueSource<*>) : TypeArgumentSerializer() {
            override fun resolve(typeArgumentsSerializers: List<SuspendValueSource<*>>) = serializer
            // Two Fixed instances are equal when their sources are equal; Factory keeps identity
            // equality.
            override fun equals(other: Any?) = other is Fixed && other.serializer == serializer
            override fun hashCode(): Int = serializer.hashCode()
        }

        class Factory(val factory: (List<SuspendValueSource<*>>) -> SuspendValueSource<*>) : TypeArgumentSerializer() {
            override fun resolve(typeArgumentsSerializers: List<SuspendValueSource<*>>) = factory(typeArgumentsSerializers)
        }
    }
