package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * The bundles a plan gives: minutes in the Netherlands, and data in the Netherlands, the EU and
 * the USA. A missing bundle is null (the product then shows an empty one).
 */
data class Units(
    val voice: Product.Bundle?,
    val dataNl: Product.Bundle?,
    val dataEu: Product.Bundle?,
    val dataUsa: Product.Bundle?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        listOf(voice, dataNl, dataEu, dataUsa).forEach { bundle ->
            if (bundle == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                bundle.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        /**
         * Each bundle is an object with Amount, Unit (a DataUnit name) and Zones; one that is
         * missing or has an unknown unit is null.
         */
        fun fromJson(json: JSONObject?): Units = Units(
            bundle(json?.optJSONObject("Voice")),
            bundle(json?.optJSONObject("DataNL")),
            bundle(json?.optJSONObject("DataEU")),
            bundle(json?.optJSONObject("DataUSA")),
        )

        private fun bundle(json: JSONObject?): Product.Bundle? {
            json ?: return null
            val unit = DataUnit.entries.firstOrNull { it.name.equals(json.optStringOrNull("Unit"), ignoreCase = true) } ?: return null
            val zones = json.optJSONArray("Zones")?.let { array -> (0 until array.length()).map { array.optString(it) } }.orEmpty()
            return Product.Bundle(json.optInt("Amount", 0), unit, zones)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Units> = object : Parcelable.Creator<Units> {
            override fun createFromParcel(parcel: Parcel): Units {
                val bundles = List(4) { if (parcel.readInt() == 0) null else Product.Bundle.CREATOR.createFromParcel(parcel) }
                return Units(bundles[0], bundles[1], bundles[2], bundles[3])
            }

            override fun newArray(size: Int): Array<Units?> = arrayOfNulls(size)
        }
    }
}
