package nl.elmeno.tmobile.my.service.elrifen.orchestrator

/**
 * The feedback a screen sends to the ElriFen orchestrator about a banner: the user showed
 * interest in it (opened it), or it was offered (shown).
 */
enum class OrchestratorEvent {
    INTEREST,
    OFFER,
}
