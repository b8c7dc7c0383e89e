package unnamed

/**
 * Decides whether data should be replaced and how it is transformed.
 */
interface LiveDataMutator<T> {

    /**
     * Determines if the data should change/update.
     * @param currentData the current data
     */
    suspend fun shouldSet(currentData: T): Boolean

    /**
     * Transforms [currentData] into the data to be returned.
     */
    suspend fun transform(currentData: T): T

    /** Resets the state, if applicable. */
    suspend fun clear()
}
