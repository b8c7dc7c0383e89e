/*
 * Represents the global mutable snapshot, whose write observer is fixed at construction from the
 * registered global write observers. It cannot be applied directly. Nested snapshots come from
 * Snapshots.takeNewGlobalSnapshot, given a factory that reserves the next snapshot id under
 * Snapshots.lock and builds a MutableSnapshot or ReadonlySnapshot over the supplied invalid set.
 * Disposal and id reservation share that same lock. Nested activation and deactivation callbacks
 * end in Sentinel.throwUnsupported, which returns Nothing and so never completes normally.
 */
package unnamed

internal class GlobalSnapshot(id: Int, invalid: SnapshotIdSet) :
    MutableSnapshot(
        id,
        invalid,
        readObserver = null,
        writeObserver = computeObserver(),
    ) {

    /**
     * Always throws IllegalStateException through error, so callers must advance the global
     * snapshot via Snapshots instead.
     */
    override fun apply(): SnapshotApplyResult {
        error("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot")
    }

    fun nestedActivatedUnsupported(snapshot: Snapshot): Nothing = Sentinel.throwUnsupported()

    fun nestedDeactivatedUnsupported(snapshot: Snapshot): Nothing = Sentinel.throwUnsupported()

    /**
     * Release happens while holding Snapshots.lock, the same lock the factories below use to
     * reserve ids.
     */
    override fun dispose() {
        synchronized(Snapshots.lock()) {
            releaseLocked()
        }
    }

    /**
     * The factory receives the invalid set from Snapshots.takeNewGlobalSnapshot, and the result is
     * cast to MutableSnapshot, which is what SnapshotFactory builds.
     */
    override fun takeNestedMutableSnapshot(
        readObserver: OneArgFunction<Any?, UnitObject>?,
        writeObserver: OneArgFunction<Any?, UnitObject>?,
    ): MutableSnapshot = Snapshots.takeNewGlobalSnapshot(
        block = SnapshotFactory(readObserver, writeObserver),
    ) as MutableSnapshot

    override fun nestedActivated(snapshot: Snapshot): Unit = nestedActivatedUnsupported(snapshot)

    override fun nestedDeactivated(snapshot: Snapshot): Unit = nestedDeactivatedUnsupported(snapshot)

    override fun notifyObjectsInitialized() = Snapshots.advanceGlobalSnapshot()

    override fun takeNestedSnapshot(readObserver: OneArgFunction<Any?, UnitObject>?): Snapshot = Snapshots.takeNewGlobalSnapshot(
        block = MutableSnapshotFactory(readObserver),
    )

    companion object {
        // A single global write observer is used as is; several are chained into one.
        private fun computeObserver(): OneArgFunction<Any?, UnitObject>? = synchronized(Snapshots.lock()) {
            // Yields null when no global write observers are registered. toList copies them while
            // the lock is held, so later registrations do not reach this snapshot. For example,
            // one observer is used as is, and three become a ChainedStateObserver over those
            // three.
            Snapshots.globalWriteObservers().takeIf { it.isNotEmpty() }
                ?.toList()
                ?.let { observers ->
                    observers.firstOrNull()
                        ?.takeIf { observers.size == 1 }
                        ?: ChainedStateObserver(list = observers)
                }
        }
    }

    private class ChainedStateObserver(
        private val list: List<OneArgFunction<Any?, UnitObject>>,
    ) : Lambda<UnitObject>(
        arity = 1,
    ),
        OneArgFunction<Any?, UnitObject> {
        /**
         * Passes the same state to each observer in list order, then returns UnitObject.
         */
        override fun invoke(state: Any?): UnitObject {
            notifyObservers(state = state)

            return UnitObject
        }

        private fun notifyObservers(state: Any?) = list.fastForEach { observer ->
            observer.invoke(p1 = state)
        }
    }

    private class SnapshotFactory(
        private val readObserver: OneArgFunction<Any?, UnitObject>?,
        private val writeObserver: OneArgFunction<Any?, UnitObject>?,
    ) : Lambda<MutableSnapshot>(
        arity = 1,
    ),
        OneArgFunction<SnapshotIdSet, MutableSnapshot> {
        /**
         * Reads and bumps the next id inside one synchronized block, so the two factories here
         * cannot hand out the same id. For example, a next id of 7 gives this snapshot 7 and
         * leaves 8.
         */
        override fun invoke(invalid: SnapshotIdSet): MutableSnapshot {
            val id = synchronized(lock = Snapshots.lock()) {
                val id = Snapshots.nextSnapshotId()
                Snapshots.setNextSnapshotId(newValue = id + 1)
                id
            }

            return MutableSnapshot(
                id = id,
                invalid = invalid,
                readObserver = readObserver,
                writeObserver = writeObserver,
            )
        }
    }

    private class MutableSnapshotFactory(
        private val readObserver: OneArgFunction<Any?, UnitObject>?,
    ) : Lambda<ReadonlySnapshot>(
        arity = 1,
    ),
        OneArgFunction<SnapshotIdSet, ReadonlySnapshot> {
        /**
         * Reserves an id the same way as SnapshotFactory, but builds a ReadonlySnapshot, which
         * takes no write observer.
         */
        override fun invoke(invalid: SnapshotIdSet): ReadonlySnapshot {
            val id = synchronized(lock = Snapshots.lock()) {
                val id = Snapshots.nextSnapshotId()
                Snapshots.setNextSnapshotId(newValue = id + 1)
                id
            }

            return ReadonlySnapshot(
                id = id,
                invalid = invalid,
                readObserver = readObserver,
            )
        }
    }
}
