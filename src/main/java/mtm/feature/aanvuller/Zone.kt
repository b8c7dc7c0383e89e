/*
 * Models a roaming zone by its code and picks which explanation, if any, to show for the roaming
 * bundles on offer. buildBundleMessage asks getThreshold for a percentage, which a zone object may
 * override, and then tests three cases: no bundle list, an empty list, or a list whose bundles are
 * all deprecated or hidden. A zone can also replace observeBundles, and the two EU objects emit a
 * single absent value instead of reading data bundles.
 */
package mtm.feature.aanvuller

import unnamed.CapiResources
import unnamed.CharText
import unnamed.ConcatenatedText
import unnamed.DataBundles
import unnamed.ErrorResult
import unnamed.FormattedText
import unnamed.Optional
import unnamed.R
import unnamed.RoamingBundleList
import io.reactivex.rxjava3.core.Observable
import unnamed.SubscriptionLabel
import unnamed.wrapOptional

abstract class Zone(val zone: String) {

    /**
     * Default source of data-bundle status, read from capiResources.dataBundles and passed through
     * wrapOptional.
     */
    open fun observeBundles(capiResources: CapiResources): Observable<Optional<DataBundles>> {
        return capiResources.dataBundles.get().wrapOptional()
    }

    /**
     * Emits exactly one Optional.Absent and completes, for zones that load no data-bundle status.
     */
    fun <T> absentObservable(): Observable<Optional<T>> {
        return Observable.just<Optional<T>>(Optional.Absent)
    }

    open fun getThreshold(
        dataBundleStatus: DataBundles?,
        hasUnlimitedData: Boolean
    ): Int {
        return 100
    }
    /**
     * Returns null when at least one bundle is neither deprecated nor hidden. A null list joins
     * title and description with a space. An empty list and a fully filtered list both format the
     * threshold into their message, e.g. "80" for NetherlandsZone with unlimited data at home.
     */
    fun buildBundleMessage(
        availableRoamingBundles: RoamingBundleList?,
        dataBundleStatus: DataBundles?,
        hasUnlimitedData: Boolean): SubscriptionLabel? {
        val thresholdPercentage: Int = getThreshold(dataBundleStatus, hasUnlimitedData)
        var message: SubscriptionLabel? = null
        val bundlesList = availableRoamingBundles?.bundles
        // Keeps only the bundles that are neither deprecated nor hidden
        val removedDepricated = if (availableRoamingBundles != null && bundlesList != null) {
            ArrayList(
                bundlesList.filter {
                    !it.isDeprecated() && !it.isHidden()
                })
        } else {
            null
        }
        if (availableRoamingBundles == null) {
            val title = ErrorResult(R.string.bundles_unavailable_title)
            val description = ErrorResult(R.string.bundles_unavailable_message)
            message = ConcatenatedText(mutableListOf(title, description), CharText(" "))
        } else if (availableRoamingBundles.bundles.isEmpty()) {
            val message_id = ErrorResult(R.string.no_bundles_threshold_message)
            message = FormattedText(message_id, CharText(thresholdPercentage.toString()))
        } else if (removedDepricated != null && removedDepricated.isEmpty()) {
            val message_id = ErrorResult(R.string.no_active_bundles_threshold_message)
            message = FormattedText(message_id, CharText(thresholdPercentage.toString()))
        }
        return message
    }

    object NetherlandsZone : Zone("NL") {

        /**
         * Lowers the threshold to 80 only for unlimited-data users whose status is known and not
         * in a foreign zone. Every other case keeps 100, including a null status.
         */
        override fun getThreshold(
            dataBundleStatus: DataBundles?,
            hasUnlimitedData: Boolean
        ): Int {
            if (hasUnlimitedData && dataBundleStatus != null) {
                return if (dataBundleStatus.isForeignZone) {
                    100
                } else {
                    80
                }
            }
            return 100
        }
    }

    object EuZone : Zone("EU") {
        override fun observeBundles(capiResources: CapiResources): Observable<Optional<DataBundles>> {
            return absentObservable()
        }
    }

    object EuZoneAlt : Zone("EU") {
        override fun observeBundles(capiResources: CapiResources): Observable<Optional<DataBundles>> {
            return absentObservable()
        }
    }
}
