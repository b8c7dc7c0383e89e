package unnamed

import androidx.appcompat.app.AppCompatActivity
import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel
import nl.elmeno.tmobile.my.service.elrifen.orchestrator.OrchestratorEvent

/**
 * Callbacks for a linked subscription code and orchestrator events; both go to the ElriFen service.
 */
interface ElriFenListener : BaseListener {
    fun onSubscriptionLinked(code: String) {
        DI.injector().getElriFenService().updateVKFEForSubscription(code)
    }

    fun onOrchestratorEvent(event: OrchestratorEvent, elriFenViewModel: ElriFenViewModel?) {
        val activity = this as? AppCompatActivity ?: return
        DI.injector().getElriFenService().trackFeedBackRequest(activity, event, elriFenViewModel)
    }
}
