/*
 * Keeps view models by string key; storing under a taken key closes the old instance, and clearAll
 * clears each one before emptying the map.
 */
package unnamed

open class ViewModelRegistry {
    private val viewModels = mutableMapOf<String, ViewModel>()

    fun clearAll() {
        viewModels.values.forEach(ViewModel::clear)
        viewModels.clear()
    }

    fun getViewModel(key: String): ViewModel? {
        return viewModels[key]
    }


    fun putViewModel(key: String, viewModel: ViewModel) {
        viewModels.put(key, viewModel)?.close()
    }

    fun getKeys(): Set<String> {
        // Returns a copy, so later puts or clears don't change the set a caller holds.
        return HashSet(viewModels.keys)
    }
}
