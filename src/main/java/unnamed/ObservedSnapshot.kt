/*
 * Presents a snapshot that forwards its id, state records, validity data and apply calls to a
 * parent snapshot, or to the current global snapshot when there is no parent, while carrying its
 * own combined read and write observers. delegate() looks up the target again on each call, so
 * with no parent every forward reaches whichever global snapshot is current at that moment. Nested
 * snapshots either come straight from the delegate or are wrapped in a new instance that owns the
 * delegate's nested snapshot.
 */
package unnamed

internal class ObservedSnapshot(
    parentSnapshot: Snapshot?,
    specifiedReadObserver: ((Any) -> Unit)?,
    specifiedWriteObserver: ((Any) -> Unit)?,
    val mergeParentObservers: Boolean,
    val ownsParentSnapshot: Boolean
) : Snapshot(
    0,
    SnapshotIdSet.newSnapshot(),
    mergedReadObserver(
        specifiedReadObserver,
        parentSnapshot?.readObserver ?: currentGlobalSnapshot.get().readObserver,
        mergeParentObservers
    ),
    mergedWriteObserver(
        specifiedWriteObserver,
        parentSnapshot?.writeObserver ?: currentGlobalSnapshot.get().writeObserver
    )
) {
    /**
     * Null sends each forward to the current global snapshot instead.
     */
    private val parent: Snapshot? = parentSnapshot

    override fun takeNestedSnapshot(
        readObserver: ((Any) -> Unit)?,
        writeObserver: ((Any) -> Unit)?
    ): Snapshot {
        val validatingReadObserver =
            mergedReadObserver(readObserver, this.readObserver)
        val validatingWriteObserver =
            mergedWriteObserver(writeObserver, this.writeObserver)
        // Without merging, the parent's nested snapshot gets no read observer and is wrapped instead
        return if (!mergeParentObservers)
            // ownsParentSnapshot = true makes disposing this wrapper also dispose the nested
            // snapshot it wraps.
            ObservedSnapshot(
                delegate().takeNestedSnapshot(null, validatingWriteObserver),
                validatingReadObserver,
                validatingWriteObserver,
                mergeParentObservers = false,
                ownsParentSnapshot = true
            )
        else
            delegate().takeNestedSnapshot(
                validatingReadObserver, validatingWriteObserver
            )
    }

    override val readOnly get() = delegate().readOnly

    override fun dispose() {
        disposed = true
        // A parent handed in by the caller stays open unless this instance owns it.
        if (ownsParentSnapshot) parent?.dispose()
    }

    /**
     * Setting forwarded properties is rejected because their values belong to the delegate;
     * writeCount is the only setter that passes through.
     */
    override var modified: IdentitySet<StateRecord>?
        get() = delegate().modified
        set(value) {
            unsupported()
        }

    override var invalid: SnapshotIdSet
        get() = delegate().invalid
        set(value) {
            unsupported()
        }

    override fun applyChanges(): ApplyResult = delegate().applyChanges()

    override fun closeAndReleasePinning() {
        delegate().closeAndReleasePinning()
    }

    override fun takeNestedMutableSnapshot(
        readObserver: ((Any) -> Unit)?
    ): MutableSnapshot {
        val validatingReadObserver =
            mergedReadObserver(readObserver, this.readObserver)
        // As in takeNestedSnapshot, the delegate's nested snapshot is taken with a null read
        // observer and the merged observer goes to the wrapper.
        return if (!mergeParentObservers) nestedMutableSnapshot(
            delegate().takeNestedMutableSnapshot(null),
            validatingReadObserver,
            true
        ) else
            delegate().takeNestedMutableSnapshot(
                validatingReadObserver
            )
    }

    override var id: Int
        get() = delegate().id
        set(value) {
            unsupported()
        }

    override fun addRecord(state: StateRecord) = delegate().addRecord(state)

    /**
     * unsupported() returns Nothing, so these calls never complete normally here.
     */
    override fun recordApply(snapshot: MutableSnapshot): Nothing = unsupported()

    override fun nestedDeactivated(snapshot: MutableSnapshot): Nothing = unsupported()

    override var writeCount: Int
        get() = delegate().writeCount
        set(value) {
            delegate().writeCount = value
        }

    private fun delegate(): Snapshot = parent ?: currentGlobalSnapshot.get()
}
