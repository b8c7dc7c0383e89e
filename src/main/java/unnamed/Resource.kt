/*
 * Parcelable value holding a label, a URL and an availability status, built from JSON or from a
 * Parcel. The JSON constructor maps the Availability text to the enum case-insensitively, and
 * unknown text becomes null. writeToParcel and CREATOR must keep the same field order: label, url,
 * a 0/1 presence flag, and then the enum name.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class Resource(
    val label: String?,
    val url: String?,
    val availability: Availability?
) : Parcelable {
    constructor(json: JSONObject) : this(
        JsonFields.optString(json, "Label"),
        JsonFields.optString(json, "Url"),
        Availability.fromString(JsonFields.optString(json, "Availability"))
    )

    val isAvailable: Boolean
        get() = availability === Availability.AVAILABLE

    enum class Availability {
        NOT_REQUESTED,
        NOT_AVAILABLE,
        AVAILABLE;

        companion object {
            fun fromString(string: String?): Availability? {
                // For example, "available" and "AVAILABLE" both give AVAILABLE, while any other
                // text, or null, gives null.
                return when {
                    "NotRequested".equals(string, ignoreCase = true) -> NOT_REQUESTED
                    "NotAvailable".equals(string, ignoreCase = true) -> NOT_AVAILABLE
                    "Available".equals(string, ignoreCase = true) -> AVAILABLE
                    else -> null
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(label)
        out.writeString(url)
        // The flag lets the reader tell a missing availability apart, since only then is no name
        // written.
        if (availability == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(availability.name)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Resource?> = object : Parcelable.Creator<Resource?> {
            override fun createFromParcel(parcel: Parcel): Resource {
                return Resource(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Availability.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(i: Int): Array<Resource?> {
                return arrayOfNulls<Resource>(i)
            }
        }
    }
}
