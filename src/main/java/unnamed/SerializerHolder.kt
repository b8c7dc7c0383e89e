/*
 * Holds one d34 serializer for T, set at construction and never replaced.
 */
package unnamed

class SerializerHolder<T>(val serializer: d34<T>)
