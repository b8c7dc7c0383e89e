/*
 * Gives list items vertical spacing based on their position: first, last, the only item, or in
 * between. Each case holds a nullable Spacing. The whole set can be parcelled by writing the four
 * values in order and reading them back through CREATOR.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class ParcelableSpacing(
    val top: Spacing?,
    val bottom: Spacing?,
    val only: Spacing?,
    val other: Spacing?,
) : SpacingProvider(), Parcelable {

    /**
     * The first item gets (top, between), the last (0, bottom), a lone item (top, bottom) and
     * middle items (0, between), all with the same left and right.
     */
    constructor(top: Int, between: Int, bottom: Int, left: Int, right: Int) : this(
        Spacing(top, between, left, right),
        Spacing(0, bottom, left, right),
        Spacing(top, bottom, left, right),
        Spacing(0, between, left, right)
    )

    override fun spacingFor(
        model: BindingItem<*, *>,
        position: Int,
        items: List<BindingItem<*, *>>
    ) = when {
        // A single item is first and last at once, so this case is tested first. With three items,
        // position 0 gets top, 1 gets other and 2 gets bottom.
        position == 0 && position == items.lastIndex -> only
        position == 0 -> top
        position == items.lastIndex -> bottom
        else -> other
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParcelableSpacing) return false

        if (top != other.top) return false
        if (bottom != other.bottom) return false
        if (only != other.only) return false
        if (this.other != other.other) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null Spacing yields 0, so null fields hash without failing.
        var result = top.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + only.hashCode()
        result = 31 * result + other.hashCode()
        return result
    }

    override fun toString() =
        "ParcelableSpacingDecorator(top=$top, bottom=$bottom, only=$only, other=$other)"

    /**
     * The write order top, bottom, only, other must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(top, flags)
        out.writeParcelable(bottom, flags)
        out.writeParcelable(only, flags)
        out.writeParcelable(other, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableSpacing> = SpacingCreator()

    }

    class SpacingCreator : Parcelable.Creator<ParcelableSpacing> {

        override fun createFromParcel(parcel: Parcel) = ParcelableSpacing(
            parcel.readParcelable(ParcelableSpacing::class.java.classLoader),
            parcel.readParcelable(ParcelableSpacing::class.java.classLoader),
            parcel.readParcelable(ParcelableSpacing::class.java.classLoader),
            parcel.readParcelable(ParcelableSpacing::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<ParcelableSpacing>(size)
    }

}
