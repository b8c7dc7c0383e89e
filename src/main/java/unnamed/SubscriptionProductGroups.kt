package unnamed

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * The screen that changes the subscription's products, opened at the given place of its list.
 */
data class SubscriptionProductGroups(
    val scrollPosition: ScrollPosition = ScrollPosition.NONE,
) : Destination() {

    /**
     * Where the change screen's list opens: at its top (NONE), at the subscription's header, where
     * the customer left it (Scrolled), at the product with the given index (on the first load that
     * product is also selected), or, for Copernicus plans, at the plan's own web page.
     */
    sealed class ScrollPosition : Parcelable {
        @Parcelize
        object NONE : ScrollPosition()

        @Parcelize
        object HEADER : ScrollPosition()

        @Parcelize
        data class Scrolled(val position: Int) : ScrollPosition()

        @Parcelize
        data class Product(val index: Int, val isInitial: Boolean = false) : ScrollPosition()

        @Parcelize
        data class ShowCopernicusPlans(val plan: Plan) : ScrollPosition()
    }

    /** A Copernicus plan: the web page that describes it. */
    @Parcelize
    data class Plan(@param:StringRes val urlRes: Int) : Parcelable
}
