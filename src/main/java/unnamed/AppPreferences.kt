package unnamed

import android.content.SharedPreferences

/**
 * App-wide values kept in the preferences: whether the first start's setup ran, and the customer
 * number of the dossier a payment was started for.
 */
class AppPreferences(private val preferences: SharedPreferences) {

    fun isInitialized(): Boolean = preferences.getBoolean(KEY_INITIALIZED, false)

    fun initialize() {
        preferences.edit().putBoolean(KEY_INITIALIZED, true).apply()
    }

    fun setPaymentDossierNumber(customerNumber: String?) {
        preferences.edit().putString(KEY_PAYMENT_DOSSIER, customerNumber).apply()
    }

    private companion object {
        const val KEY_INITIALIZED = "app_preferences_initialized"
        const val KEY_PAYMENT_DOSSIER = "payment_dossier_number"
    }
}
