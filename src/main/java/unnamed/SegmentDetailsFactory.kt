package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.elmeno.tmobile.capi.model.entity.CallDetailsRecord

/**
 * Builds the per-day usage screen's [SegmentDetailsViewModel] for one segment type, whatever
 * class is asked for.
 */
class SegmentDetailsFactory(
    private val capiResources: CapiResources,
    private val segmentType: CallDetailsRecord.CallType,
    private val syncState: ContactSyncState,
    private val exVat: Boolean
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SegmentDetailsViewModel(capiResources, segmentType, syncState, exVat) as T
    }
}
