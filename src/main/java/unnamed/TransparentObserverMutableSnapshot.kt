/*
 * Wraps a parent snapshot, which is the given previous one or else the current global snapshot. It
 * adds its own read observer, while id, validity, read-only state and modification records pass
 * through to that parent. It has no write observer, and nested activation and deactivation go to
 * throwSnapshotChangeLockException. Nested snapshots are taken from the parent with the merged
 * read observer. Disposing marks it closed, and also disposes the previous snapshot when it was
 * created as that snapshot's owner.
 */
package unnamed

internal class TransparentObserverMutableSnapshot(
	private val previousSnapshot: Snapshot?,
	specifiedReadObserver: ((Any) -> Unit)?,
	private val mergeParentObservers: Boolean,
	private val ownsPreviousSnapshot: Boolean
) : Snapshot(id = 0, invalid = SnapshotIdSet.EMPTY) {

	// Falls back to the global snapshot's read observer when the previous
	// snapshot has none.
	override val readObserver: ((Any) -> Unit)? = mergeReadObserver(
		specifiedReadObserver,
		previousSnapshot?.readObserver ?: currentGlobalSnapshot.get().readObserver,
		mergeParentObservers
	)

	override val writeObserver: ((Any) -> Unit)?
		get() = null

	override val rootSnapshot: Snapshot = this

	/**
	 * The parent is looked up again on each read, so without a previous snapshot it follows
	 * whichever global snapshot is current at that moment.
	 */
	private val parentSnapshot: Snapshot
		get() = previousSnapshot ?: currentGlobalSnapshot.get()

	override val readOnly: Boolean
		get() = parentSnapshot.readOnly

	override val id: Int
		get() = parentSnapshot.id

	override val invalid: SnapshotIdSet
		get() = parentSnapshot.invalid

	override fun recordModified(state: StateObject) = parentSnapshot.recordModified(state)

	override fun nestedActivated(snapshot: Snapshot) =
		throwSnapshotChangeLockException()

	override fun nestedDeactivated(snapshot: Snapshot) =
		throwSnapshotChangeLockException()

	override fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?): Snapshot {
		val newReadObserver = mergeReadObserver(readObserver, this.readObserver)
		return if (!mergeParentObservers) {
			// Nest without the parent's read observer and own the intermediate snapshot
			createTransparentSnapshot(parentSnapshot.takeNestedSnapshot(null), newReadObserver, true)
		} else
			parentSnapshot.takeNestedSnapshot(newReadObserver)
	}

	override fun notifyObjectsInitialized() {
		parentSnapshot.notifyObjectsInitialized()
	}

	/**
	 * Disposing never reaches the parent unless the previous snapshot is owned, so a borrowed
	 * snapshot stays open after this one closes.
	 */
	override fun dispose() {
		closed = true
		if (ownsPreviousSnapshot) {
			previousSnapshot?.dispose()
		}
	}
}
