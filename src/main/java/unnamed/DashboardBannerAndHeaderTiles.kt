/*
 * Turns dashboard content into list items: a promotional banner into an optional tile, and a
 * title, subtitle and destination into a call-out header item.
 */
package unnamed

import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel
import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner

// Moved out of TileHelperKt.kt: dashboard tiles that nothing builds (see build/excluded-sources.txt).

internal fun PromotionalBanner.promotionalBannerToTile(fallbackTitle: SubscriptionLabel): OptionalTile? {
    // A banner equal to the empty one gives null, so no tile is made.
    return if (this != ElriFenViewModel.empty())
        PromotionalBannerTile(this, AggregationWindow(
            fallbackTitle,
            ErrorResult(0),
            Footer(CharText("")),
            button = ButtonItem(ErrorResult(StringKey.BANNER_BUTTON_TEXT), Images.ic_arrow_right))
            )
    else null
}

fun createHeaderItem(
    title: SubscriptionLabel = ErrorResult(StringKey.HEADER_TITLE),
    subtitle: SubscriptionLabel,
    destination: Destination?,
    icon: Int = -1
): BindingViewModel<*, *> {
    // With the default icon of -1, the icon is ICON_DEFAULT on a wide screen and ICON_ALT
    // otherwise. Any other value, for example a drawable id, is used as given.
    val iconId =
        if (icon != -1) icon else if (LocaleManager.isWideScreen()) ResIds.ICON_DEFAULT else ResIds.ICON_ALT
    return CallOutBindingItem(
        CallOutItem(
            title = title,
            message = subtitle,
            leadingIcon = IconDescriptor(iconId, IdGenerator.next()),
            radius = Dimens.radius()
        ),
        destination
    )
}
