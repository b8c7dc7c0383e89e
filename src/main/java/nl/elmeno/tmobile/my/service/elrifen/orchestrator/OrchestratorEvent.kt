package nl.elmeno.tmobile.my.service.elrifen.orchestrator

/**
 * The feedback on a banner that goes to the offer orchestrator: the banner was offered (shown), or the
 * customer showed interest (tapped it).
 */
enum class OrchestratorEvent {
    INTEREST,
    OFFER
}
