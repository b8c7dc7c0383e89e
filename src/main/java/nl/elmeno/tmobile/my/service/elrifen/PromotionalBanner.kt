package nl.elmeno.tmobile.my.service.elrifen

/**
 * The banner that a [BannerService] hands to a screen: ElriFen's view model for one [Banner]
 * position (callers compare it with [ElriFenViewModel.empty] and read its fields directly).
 */
typealias PromotionalBanner = ElriFenViewModel

/** A banner can be shown only when it has a title and a text to show. */
fun PromotionalBanner.isValidData(): Boolean = title.isNotBlank() && content.isNotBlank()
