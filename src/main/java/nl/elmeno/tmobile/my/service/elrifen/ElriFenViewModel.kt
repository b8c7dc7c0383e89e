package nl.elmeno.tmobile.my.service.elrifen

/**
 * One banner as ElriFen hands it out for a [Banner] position (built by [ElriFenFactory] from the
 * interaction's parameters). Two view models with the same values are equal, so a screen can tell
 * a new banner from the one it shows; [empty] is the placeholder for "no banner".
 */
data class ElriFenViewModel(
    var title: String = "",
    var content: String = "",
    var type: Banner? = null,
    var order: Int = 0,
    var image: String? = null,
    /** The banner's link (link_url). */
    var ctaUrl: String? = null,
    /** The link opens as app-to-web page. */
    var isApp2Web: Boolean = false,
    /** The link opens in the browser. */
    var isOpenWithBrowser: Boolean = false,
    var eventName: String = "",
    var ctaButtonText: String = "",
    var ctaButtonTextForSubscription: String = "",
    var connectionIds: String = "",
    var itemId: String = "",
    var actionId: String = "",
    var orchestratorMode: String = "",
    var positionId: String = "",
    var conversion: String? = null,
    var interactionId: String? = null,
    var eventType: String? = null,
    var analytics: String? = null,
    var themeOption: String? = null,
) {
    /** Set when the banner's view is destroyed: from then on the model stays shown for a minute. */
    var experationTimestamp: Long? = null

    /** An expired model counts as absent (ElriFenService.getViewModel). */
    val isExpired: Boolean
        get() = experationTimestamp?.let { it < System.currentTimeMillis() } ?: false

    companion object {
        private val EMPTY = ElriFenViewModel()

        @JvmStatic
        fun empty(): ElriFenViewModel = EMPTY
    }
}
