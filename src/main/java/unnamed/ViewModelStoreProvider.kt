/*
 * Declares one property through which an implementer exposes its ViewModelRegistry.
 */
package unnamed

interface ViewModelStoreProvider {
    val viewModelStore: ViewModelRegistry
}
