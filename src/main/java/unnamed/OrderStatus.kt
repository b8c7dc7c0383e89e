package unnamed

import org.json.JSONObject

/**
 * The running orders of a fixed-line (Thuis) customer, read from the FixedOrderStatus response.
 */
data class OrderStatus(val orders: List<Order>) {

    /** One order; [msisdn] is the service number it is for. */
    data class Order(
        val msisdn: String?,
        val description: String?,
        val deliveryDate: String?,
    ) {
        val hasDeliveryDate: Boolean
            get() = !deliveryDate.isNullOrEmpty()
    }

    companion object {
        private fun JSONObject.stringOrNull(name: String): String? =
            if (isNull(name)) null else optString(name)

        fun parse(response: ExpiringRecord): OrderStatus {
            val array = response.toJson().optJSONArray("Orders")
            val orders = (0 until (array?.length() ?: 0)).mapNotNull { index ->
                array?.optJSONObject(index)?.let {
                    Order(it.stringOrNull("Msisdn"), it.stringOrNull("Description"), it.stringOrNull("DeliveryDate"))
                }
            }
            return OrderStatus(orders)
        }
    }
}
