package unnamed

/**
 * Holds the products registered for each group.
 * Manages consumption tracking and product selection per group.
 */
internal object ProductGroupRegistry {
    /**
     * Each group maps to a list of (product, consumed) pairs. Through put, a group's list holds
     * one pair; addOrReplaceGroup can also leave a list empty.
     */
    val groups = mutableMapOf<String, MutableList<Pair<Product, Boolean>>>()

    /**
     * Stores or replaces a product in a group registry.
     * If group exists, replaces first element; otherwise creates new group.
     *
     * @param group Group identifier
     * @param pair Product and consumption status pair
     */
    fun put(group: String, pair: Pair<Product, Boolean>) {
        // set(0) needs the existing list to hold at least one pair.
        if (groups.isNotEmpty() && !groups[group].isNullOrEmpty()) {
            groups[group]?.set(0, pair)
        } else {
            groups[group] = mutableListOf(pair)
        }
    }

    /**
     * Finds and returns the first unconsumed product in a group.
     *
     * @param group Group identifier
     * @return First unconsumed product, or null if none found
     */
    fun findUnconsumed(group: String): Pair<Product, Boolean>? {
        return groups[group]?.find { !it.second }
    }

    /**
     * Checks if a group contains a specific product variant.
     *
     * @param group Group identifier
     * @param product Product to check for
     * @return True if group contains the product variant
     */
    fun containsProduct(group: String?, product: Product): Boolean {
        // Products match by description, not by equality. A null or unknown group gives false.
        return groups[group]?.any { it.first.description == product.description } == true
    }

    /**
     * Removes groups where all products have been consumed.
     */
    fun removeConsumedGroups() {
        if (groups.isNotEmpty()) {
            // The keys are collected into a separate map first, so no entry is removed while the
            // map is being iterated. An empty list counts as fully consumed and is removed too.
            val unused = groups.filter { entry ->
                entry.value.all { it.second }
            }.keys
            for (key in unused) {
                groups.remove(key)
            }
        }
    }

    /**
     * If no group is registered yet, registers [product] as consumed in [group];
     * otherwise marks every product of [group] as consumed.
     *
     * @param group Group identifier
     * @param product Product to register when no group exists yet
     */
    fun addOrReplaceGroup(group: String, product: Product) {
        // The product is stored only when the registry is empty. Otherwise it is ignored, and an
        // unknown group gets an empty list.
        if (groups.isEmpty()) {
            put(group, Pair(product, true))
        } else {
            val tempList = groups[group] ?: emptyList()
            groups[group] = tempList.map { Pair(it.first, true) }.toMutableList()
        }
    }

    /** The product kept for the group, used or not; null when the group has none. */
    fun getFromGroup(group: String): ProductRegistryItem? = groups[group]?.firstOrNull()

    /**
     * Makes [product] the group's chosen product, not yet used by the change screen.
     */
    fun select(group: String, product: Product) {
        put(group, Pair(product, false))
    }

    /**
     * Clears all group registrations.
     */
    fun clearGroups() {
        groups.clear()
    }
}

/** One product kept for a group, with whether the change screen has used it. */
typealias ProductRegistryItem = Pair<Product, Boolean>
