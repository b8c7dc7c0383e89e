package nl.elmeno.tmobile.my.complication

import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationManager
import android.support.wearable.complications.ComplicationProviderService
import android.support.wearable.complications.ComplicationText
import bundle.WatchBundle
import di.AppContainer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import logging.Logger
import nl.elmeno.tmobile.capi.model.entity.PriceHelper
import nl.elmeno.tmobile.capi.model.resource.BaseResource
import nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatus
import nl.elmeno.tmobile.capi.model.resource.PrepaidBundleStatus
import nl.elmeno.tmobile.my.R

// The watch's four complication providers (calling, cost, data, day), declared in the watch's manifest; the
// message service asks each to update when the phone's account comes in. Each answers the watch face with one
// figure of the stored account's bundle status as a short text.

/**
 * Reads the stored account's bundle status through the watch's repository, off the main thread, and answers the
 * watch face with [text] of it; no stored account, no line, a failed read or a status without the figure answer no data.
 */
abstract class BundleStatusComplication : ComplicationProviderService() {
    /** The figure of [status] as a short text, or null when the status has none. */
    abstract fun text(status: BaseResource): String?

    override fun onComplicationUpdate(complicationId: Int, type: Int, manager: ComplicationManager) {
        Single.fromCallable(::read)
            .onErrorReturn { Logger.error("Complication", it.toString()); noData() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { data -> manager.updateComplicationData(complicationId, data) }
    }

    private fun read(): ComplicationData {
        val dependencies = AppContainer.instance.dependencies
        val account = dependencies.store.getAccount(0).value ?: return noData()
        val status = dependencies.repository.getBundleStatus(dependencies.context, account) ?: return noData()
        val text = text(status) ?: return noData()
        return ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT).setShortText(ComplicationText.plainText(text)).build()
    }

    private fun noData() = ComplicationData.Builder(ComplicationData.TYPE_NO_DATA).build()

    /** The use of the status's first bundle in [unit], as the watch's page of that bundle shows it. */
    protected fun bundleUse(status: BaseResource, unit: String): String? = when (status) {
        is PostpaidBundleStatus -> status.bundles?.firstOrNull { it.unit.name == unit }?.let { WatchBundle(it).value }
        is PrepaidBundleStatus -> status.bundles?.firstOrNull { it.unit?.name == unit }?.let { WatchBundle(it).value }
        else -> null
    }
}

/** The calling bundle's use (the bundle whose unit is seconds). */
class CallingComplication : BundleStatusComplication() {
    override fun text(status: BaseResource) = bundleUse(status, "SEC")
}

/** The costs beyond the bundles not yet billed, with VAT, as money; a prepaid status has none. */
class CostComplication : BundleStatusComplication() {
    override fun text(status: BaseResource) =
        (status as? PostpaidBundleStatus)?.let { PriceHelper.formatCents(it.unbilledAirTimeIncludingVat) }
}

/** The data bundle's use (the bundle whose unit is KB). */
class DataComplication : BundleStatusComplication() {
    override fun text(status: BaseResource) = bundleUse(status, "KB")
}

/**
 * The days left until the next bill date, as the phone's overview counts them: whole days from the status's date, 0 once
 * past; a prepaid status has none.
 */
class DayComplication : BundleStatusComplication() {
    override fun text(status: BaseResource) = (status as? PostpaidBundleStatus)?.nextBillDate?.let {
        val days = TimeUnit.MILLISECONDS.toDays(it.time - status.fetchDate.time).toInt().coerceAtLeast(0)
        resources.getQuantityString(R.plurals.days, days, days)
    }
}
