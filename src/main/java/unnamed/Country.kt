/*
 * A country with its id, name, ISO code, price rates and providers. It is built from JSON by parse
 * and compared by value on all five fields. Its tmnlRate and tmnlRateValue getters search the
 * rates list again on every access.
 */
package unnamed

import org.json.JSONObject

class Country(
    val id: Long,
    val name: String,
    val iso: String,
    val rates: List<Rates>,
    val providers: List<Provider>) {

    /** The first TMNL rate for this country or null if there are no TMNL rates. */
    val tmnlRate: Rates?
        get() {
            return rates.firstOrNull { it.brand == "TMNL" }
        }

    /**
     * Gives the zone of the first TMNL rate, or null when no rate has brand "TMNL".
     */
    val tmnlRateValue: String?
        get() = tmnlRate?.zone

    /**
     * The lists are compared with List equality, which checks element by element in order, so the
     * same rates in another order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Country) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (iso != other.iso) return false
        if (rates != other.rates) return false
        if (providers != other.providers) return false

        return true
    }

    /**
     * Combines the same five fields as equals, in the same order, so any two equal countries hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + iso.hashCode()
        result = 31 * result + rates.hashCode()
        result = 31 * result + providers.hashCode()
        return result
    }

    override fun toString(): String {
        return ("Country(id=" + id + ", name=" + name + ", iso=" + iso + ", rates=" + rates + ", providers=" + providers + ")")
    }

    companion object {
        /**
         * A null json, or missing keys, gives id 0 and empty name and iso. A null element in the
         * Price array reaches Rates.fromJson as an empty JSONObject.
         */
        fun parse(json: JSONObject?): Country = Country(
            id = json?.optLong("CountryID", 0) ?: 0,
            name = json?.optStringOrNull("CountryName") ?: "",
            iso = json?.optStringOrNull("Iso") ?: "",
            rates = JsonFields.parseList(json?.optJSONArray("Price")) { Rates.fromJson(it ?: JSONObject()) },
            providers = JsonFields.parseList(json?.optJSONArray("Providers")) { Provider.parse(it) }
        )
    }
}
