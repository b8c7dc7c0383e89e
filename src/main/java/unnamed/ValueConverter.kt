package unnamed

/**
 * The interface class that can be used to wrap or unwrap values
 */
interface ValueConverter<Original, Saveable> {

    /**
     * Wrap the original value to the saveable format
     */
    fun SavingScope.wrap(value: Original): Saveable

    /**
     * Unwrap the saveable value to the original format
     */
    fun unwrap(value: Saveable): Original
}
