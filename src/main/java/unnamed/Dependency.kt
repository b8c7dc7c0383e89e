package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * A rule between a product and another one (productCode): whether they go together, and the
 * product that replaces the other one when this product is chosen (replacementCode, may be empty).
 */
data class Dependency(
    val productCode: String,
    val replacementCode: String,
    val compatibility: CompatibilityStatus,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productCode)
        out.writeString(replacementCode)
        out.writeString(compatibility.name)
    }

    companion object {
        /** Missing codes give "", a missing status Unknown. */
        fun fromJson(json: JSONObject): Dependency = Dependency(
            json.optStringOrNull("ProductCode") ?: "",
            json.optStringOrNull("ReplacementProductCode") ?: "",
            CompatibilityStatus.parse(json.optStringOrNull("Compatibility")),
        )

        @JvmField
        val CREATOR: Parcelable.Creator<Dependency> = object : Parcelable.Creator<Dependency> {
            override fun createFromParcel(parcel: Parcel) = Dependency(
                parcel.readString()!!,
                parcel.readString()!!,
                CompatibilityStatus.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int): Array<Dependency?> = arrayOfNulls(size)
        }
    }
}
