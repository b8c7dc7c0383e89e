/*
 * Value type for one usage line, built in bulk by fromJsonArray with each date parsed through the
 * supplied DateReader. equals and hashCode cover all four fields, so list comparisons see two
 * parses of the same JSON as equal.
 */
package unnamed

import org.json.JSONArray
import java.util.Date

public class UsageDescription(
        public val description: String,
        public val product_type: String,
        public val price: Double,
        public val date: Date?
) {

    companion object {

        fun fromJsonArray(jsonArray: JSONArray?, dateReader: DateReader): List<UsageDescription> {

            // A null array yields an empty list instead of throwing.
            if (jsonArray == null) {
                return emptyList()
            } else {
                val result = mutableListOf<UsageDescription>()

                for (i in 0 until jsonArray.length()) {
                    // getJSONObject throws if an element is not an object; missing fields fall
                    // back to org.json's opt defaults instead of throwing.
                    val obj = jsonArray.getJSONObject(i)
                    result.add(UsageDescription(
                            obj.optString("Description"),
                            obj.optString("ProductType"),
                            obj.optDouble("Price"),
                            dateReader.parseDate(obj.optString("Date"))
                    ))
                }

                return result
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageDescription) return false

        if (description != other.description) return false
        if (product_type != other.product_type) return false
        // compareTo treats NaN as equal to NaN, so two items whose price was missing still compare
        // equal, matching Double.hashCode.
        if (price.compareTo(other.price) != 0) return false
        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        var result = description.hashCode()
        result = 31 * result + product_type.hashCode()
        result = 31 * result + price.hashCode()
        // A null date contributes 0 to the hash.
        result = 31 * result + (date?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UsageDescription(description=$description, product_type=$product_type, price=$price, date=$date)"
    }
}
