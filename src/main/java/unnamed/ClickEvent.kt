package unnamed

import androidx.annotation.StringRes

/**
 * A tap on a buy button: it is logged as a click of a tracking section with a label (string
 * resources), and it leads to the screen where that purchase starts.
 */
object ClickEvent {
    /** Logs the tap and gives the destination of [type] for the list's click listener. */
    @JvmStatic
    fun create(@StringRes section: Int, @StringRes label: Int, type: PurchaseType): Destination {
        Bootstrapper.context()?.let { context ->
            DI.injector().createReporter(ClickEvent::class.java)
                .track(ClickTracker.Args.SectionLabel(context.getString(section), context.getString(label)))
        }
        return type.destination
    }
}

/** What a buy button buys, with the screen where that purchase starts. */
enum class PurchaseType(val destination: Destination) {
    /** Prepaid credit: the prepaid buy screen. */
    PREPAID_BUY(PrepaidBuy),
}
