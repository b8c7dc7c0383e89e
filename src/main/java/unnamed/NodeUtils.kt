package unnamed

/**
 * A detached node is skipped silently; no error is raised.
 */
internal fun ScreenCallbacks.invalidateIfAttached() {
    // Only an attached node has a coordinator whose layer can be invalidated.
    if (node.isAttached) {
        requireCoordinator(NodeKind(1)).invalidateLayer()
    }
}
