package unnamed

abstract class Preferences {
    abstract operator fun <T> get(key: Key<T>): T?

    /**
     * Returns the preferences as a map.
     */
    abstract fun asMap(): Map<Key<*>, Any>

    /**
     * Both copy the current map; the flag marks whether the copy may change.
     */
    fun toImmutable(): Preferences = MutablePreferences(preferencesMapCompat(asMap()), true)

    fun toMutable(): MutablePreferences = MutablePreferences(preferencesMapCompat(asMap()), false)

    class Entry<T> {

        var key: Key<T>? = null
        var value: T? = null
    }

    /**
     * Key for a preferences entry.
     *
     * @param T the associated value type.
     */
    class Key<T>(
        val name: String
    ) {
        /**
         * Keys compare by name only, so two keys with the same name but different T are equal.
         */
        override fun equals(other: Any?): Boolean = other is Key<*> && name == other.name

        override fun hashCode(): Int = name.hashCode()

        override fun toString(): String = name
    }
}
