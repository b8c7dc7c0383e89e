/*
 * Models a promotion with a price and an optional validity period. It is built from JSON or from
 * raw price fields and can be passed between Android components as a Parcelable. The duration and
 * the valid text both need both dates to be set. Price text and price value come from the wrapped
 * PricedEntity.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.joda.time.LocalDate
import org.joda.time.Months
import org.json.JSONObject

data class ProductPromotion(
    val code: String,
    val text: String,
    val startDate: Date?,
    val endDate: Date?,
    val price: PricedEntity
) : Parcelable {
    /**
     * Counts whole months between the two dates taken as local dates, and is 0 unless both are
     * set; a span of three and a half months gives 3.
     */
    val durationMonths: Int
        get() = with(startDate) {
            if (!hasValidity()) return 0
            Months.monthsBetween(LocalDate(startDate), LocalDate(endDate)).months
        }

    val isOpenEnded = endDate == null

    fun getPriceText(exclVat: Boolean) = price.presentation(exclVat)

    fun getPriceValue(exclVat: Boolean) = price.price(exclVat)

    /**
     * Text is returned only while both dates are set; otherwise the value is null.
     */
    val validText: String?
        get() = if (!hasValidity()) null else text

    fun hasValidity(): Boolean = startDate != null && endDate != null

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in ParcelCreator.createFromParcel: code, text,
     * start date, end date, price.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(code)
            writeString(text)
            writeSerializable(startDate)
            writeSerializable(endDate)
            writeParcelable(price, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductPromotion> = ParcelCreator()

        /**
         * A missing Code or Text becomes an empty string, and the price fields are read from the
         * same JSON object.
         */
        fun parse(json: JSONObject, dateReader: DateReader) =
            ProductPromotion(
                json.optStringOrNull("Code") ?: "",
                json.optStringOrNull("Text") ?: "",
                dateReader.parseDate(json.optStringOrNull("StartDate")),
                dateReader.parseDate(json.optStringOrNull("EndDate")),
                PricedEntity.fromJson(json)
            )
    }

    class ParcelCreator : Parcelable.Creator<ProductPromotion> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            ProductPromotion(
                readString()!!,
                readString()!!,
                readSerializable() as Date?,
                readSerializable() as Date?,
                readParcelable<PricedEntity>(PricedEntity::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<ProductPromotion?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Builds the PricedEntity from separate values and presentations including and excluding VAT;
     * a null code or text becomes an empty string.
     */
    constructor(
        priceIncVat: Int,
        pricePresentation: String,
        priceExclVat: Int,
        priceExclVatPresentation: String,
        code: String?,
        text: String?,
        startDate: Date?,
        endDate: Date?
    ) : this(
        code ?: "",
        text ?: "",
        startDate,
        endDate,
        PricedEntity(
            priceIncVat,
            priceExclVat,
            pricePresentation,
            priceExclVatPresentation
        )
    )
}
