/*
 * Creates a new ProviderImpl on each call and exposes it only as Provider.
 */
package unnamed

internal fun createProvider(): Provider {
    return ProviderImpl()
}
