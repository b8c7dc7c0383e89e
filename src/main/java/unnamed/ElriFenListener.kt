package unnamed

import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel
import nl.elmeno.tmobile.my.service.elrifen.orchestrator.OrchestratorEvent

/**
 * Callbacks for a linked subscription code and orchestrator events.
 */
interface ElriFenListener : BaseListener {
    fun onSubscriptionLinked(code: String)

    fun onOrchestratorEvent(event: OrchestratorEvent, elriFenViewModel: ElriFenViewModel)
}
