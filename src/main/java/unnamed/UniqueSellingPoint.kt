/*
 * Holds one selling point as two strings, built from JSON by fromJson and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR must keep text before icon.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * One selling point of a product shown on its details: the text and the name of its icon.
 */
data class UniqueSellingPoint(val text: String, val icon: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(icon)
    }

    companion object {
        /**
         * A null from optStringOrNull becomes an empty string, so neither field of a parsed point
         * is null.
         */
        fun fromJson(json: JSONObject): UniqueSellingPoint =
            UniqueSellingPoint(json.optStringOrNull("Text") ?: "", json.optStringOrNull("Icon") ?: "")

        @JvmField
        val CREATOR: Parcelable.Creator<UniqueSellingPoint> = object : Parcelable.Creator<UniqueSellingPoint> {
            // The !! reads throw if a null string arrives. writeToParcel writes exactly these two
            // strings, in this order.
            override fun createFromParcel(parcel: Parcel) = UniqueSellingPoint(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<UniqueSellingPoint?> = arrayOfNulls(size)
        }
    }
}
