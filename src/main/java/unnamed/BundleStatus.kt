/*
 * Defines a Destination holding a single Filter, which defaults to Data with the one zone "NL".
 * Filter is a sealed hierarchy whose cases are all parcelized, so a filter can travel in a Bundle
 * and a when over it can be checked for completeness. Cases without parameters are objects; the
 * rest are data classes carrying zone lists, flags or unit types.
 */
package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class BundleStatus(
    val filter: Filter = Filter.Data(listOf("NL")),
) : Destination() {
    sealed class Filter : Parcelable {
        @Parcelize
        object Overview : Filter(),
            Parcelable

        @Parcelize
        object Pending : Filter(),
            Parcelable

        @Parcelize
        object Blocked : Filter(),
            Parcelable

        @Parcelize
        object Inactive : Filter(),
            Parcelable

        @Parcelize
        object Idle : Filter(),
            Parcelable

        /**
         * Equality is structural, so Data(listOf("NL")) equals the default filter; list order
         * matters.
         */
        @Parcelize
        data class Data(
            val zones: List<String>,
        ) : Filter(),
            Parcelable

        @Parcelize
        data class DataMusic(
            val zones: List<String>,
        ) : Filter(),
            Parcelable

        @Parcelize
        data class PrepaidData(
            val zones: List<String>,
            val isForRoamingPass: Boolean,
        ) : Filter(),
            Parcelable

        @Parcelize
        data class FlexCap(
            val zones: List<String>,
        ) : Filter(),
            Parcelable

        @Parcelize
        data class PrepaidUnlimited(
            val isActiveBundle: Boolean,
            val validIn: BundleType,
            val isFup: Boolean,
        ) : Filter(),
            Parcelable

        @Parcelize
        data class UnlimitedDay(
            val fup: Boolean,
        ) : Filter(),
            Parcelable

        @Parcelize
        data class UnlimitedWeekend(
            val fup: Boolean,
        ) : Filter(),
            Parcelable

        @Parcelize
        data class PayPerMB(
            val zones: List<String>,
            val unitType: DataUnit,
        ) : Filter(),
            Parcelable

        @Parcelize
        data class Calling(
            val unitType: DataUnit,
        ) : Filter(),
            Parcelable

        /**
         * Only Filter field with a default: omitting isFup gives false.
         */
        @Parcelize
        data class SlowSpeed(
            val zones: List<String>,
            val enable: Boolean,
            val isFup: Boolean = false,
        ) : Filter(),
            Parcelable

        @Parcelize
        data class MainRatePlan(
            val zones: List<String>,
            val enabled: Boolean,
            val isRoaming: Boolean,
        ) : Filter(),
            Parcelable
    }
}
