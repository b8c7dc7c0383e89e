package unnamed

import android.content.SharedPreferences

/**
 * The payments started from the app whose outcome is not known yet, kept in the preferences so that
 * they outlive the trip to the payment portal; the payment status dialog polls them and removes each
 * once it is final. While one is pending the invoice pop-up stays away.
 */
class PaymentStore(private val preferences: SharedPreferences) {

    /**
     * Records the outcome of starting a payment: a started payment with its [id] is kept as pending,
     * with the name of the product it pays for; a failed start keeps nothing.
     */
    fun update(started: Boolean, productName: String?, id: String?) {
        if (!started || id == null) return
        preferences.edit().putStringSet(KEY, ids() + id).putString(NAME_KEY + id, productName).apply()
    }

    fun getPendingPayments(): List<PendingPayment> =
        ids().sorted().map { PendingPayment(it, preferences.getString(NAME_KEY + it, null)) }

    fun removePayment(id: String) {
        preferences.edit().putStringSet(KEY, ids() - id).remove(NAME_KEY + id).apply()
    }

    /** True while a payment started from the invoice pop-up is still pending. */
    fun isBlocked(): Boolean = ids().isNotEmpty()

    private fun ids(): Set<String> = preferences.getStringSet(KEY, null)?.toSet() ?: emptySet()

    private companion object {
        const val KEY = "pending_payments"
        const val NAME_KEY = "pending_payment_product_"
    }
}
