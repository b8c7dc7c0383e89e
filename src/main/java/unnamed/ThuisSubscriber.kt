/*
 * Models a home subscriber parsed from a CAPI response record. parse turns the record into JSON
 * and reads each field with org.json's opt accessors, so absent keys yield null, zero or empty
 * values instead of throwing. The dates and the products are parsed with the help of the record's
 * content.
 */
package unnamed

import java.util.Date

import nl.elmeno.tmobile.capi.model.entity.Name

import org.json.JSONException
import org.json.JSONObject

public data class ThuisSubscriber(
    public val agreementStartDate: Date?,
    public val contractTerm: Long,
    public val agreementEndDate: Date?,
    public val streetAddress: StreetAddress?,
    public val products: List<ThuisProduct>,
    public val monthlyTotalPrice: Price,
    public val subscriberContract: Name?,
    public override var resources: Map<String, Resource>,
    public val capiResponse: ExpiringRecord,
) : BaseSubscriber(capiResponse) {
    /**
     * Returns an empty string when there is no contact, or when its full name is null or blank.
     */
    public fun subscriberName(): String = subscriberContract?.fullName?.takeUnless { it.isBlank() } ?: ""

    /**
     * Computed once at construction from the product list. It is true when any product's type is
     * exactly Television.
     */
    public val hasTelevision: Boolean = products.any { it.type == "Television" }

    public companion object SubscriberParser {
        /**
         * Any exception while reading the address is logged and turned into null, so a bad address
         * does not stop the rest of the parsing.
         */
        private fun parseStreetAddress(response: JSONObject): StreetAddress? {
            return try {
                StreetAddress.fromJson(response.optJSONObject("StreetAddress"))
            } catch (ex: Exception) {
                CrashlyticsLogger.logError("Thuis", "", ex)
                null
            }
        }

        @Throws(JSONException::class)
        public fun parse(capiResponse: ExpiringRecord): ThuisSubscriber {
            val response = capiResponse.toJson()
            val startDate = capiResponse.content.parseDate(response.optString("AgreementStartDate"))
            val term = response.optLong("ContractTerm")
            val endDate = capiResponse.content.parseDate(response.optString("AgreementEndDate"))
            val streetAddress = parseStreetAddress(response)
            val products = ThuisProduct.fromJsonArray(
                response.optJSONArray("Products"),
                capiResponse.content,
            )
            val totalPrice = Price.fromJson(response.optJSONObject("MonthlyTotalPrice"))
            // The contact is read from the SubscriberContact key. When that key is absent, the
            // contract stays null.
            val contract = (response.optJSONObject("SubscriberContact"))
                ?.let { Name(it) }

            val resources = BaseSubscriber.parseResources(response)

            return ThuisSubscriber(
                startDate,
                term,
                endDate,
                streetAddress,
                products,
                totalPrice,
                contract,
                resources,
                capiResponse,
            )
        }
    }
}
