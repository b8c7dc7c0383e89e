package unnamed

internal enum class SheetState {
    /**
     * Ordinals follow this order, so reordering changes ordinal and compareTo results.
     */
    EXPANDED, COLLAPSED, INTERMEDIATE;
}
