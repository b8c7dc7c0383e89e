/*
 * Shares one DateCardProvider, created lazily and thread-safely on the first read of instance.
 */
package unnamed

internal interface SharedHolder {
    companion object {
        val lazyItem: Lazy<DateCardProvider> = lazy {
            DateCardProvider()
        }
        val instance get() = lazyItem.value
    }
}
