/*
 * Models a sellable product with its recurring and one-time price, optional promotion, bundles of
 * units, dependencies on other products and listed options. ProductFactory builds it from a JSON
 * object and fills in empty strings, zeros or unknown speeds for missing keys. writeToParcel and
 * CREATOR carry it between Android components, field by field in one fixed order that both must
 * share. The effective price and its text come from the promotion when that promotion has validity
 * or is open-ended, and from the private base price otherwise. getPrice exposes that effective
 * price through PriceSource.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import java.util.Date
import kotlin.math.roundToInt

data class Product(
	override val code: String,
	override val name: String,
	val groupName: String = "",
	val startDate: Date?,
	val endDate: Date?,
	val oneTimePrice: OneTimePrice,
	val promotion: ProductPromotion?,
	val strapline: String,
	val levelWithinType: Int,
	val units: Units?,
	val isCanDelete: Boolean,
	val requiresSmsVerification: Boolean = false,
	val ignored: Boolean = false,
	private val price: PricedEntity,
	val dependencies: List<Dependency> = emptyList(),
	val uniqueSellingPoints: List<UniqueSellingPoint> = emptyList(),
	val points: String? = null,
	val type: ServiceFeature = ServiceFeature.UNKNOWN,
	val sortOrder: Int = 0,
	val downloadSpeed: Speed = Speed.UNKNOWN,
	val uploadSpeed: Speed = Speed.UNKNOWN,
	/** The product's options, each a numbered line that the change screen lists as a bullet. */
	val options: List<Option> = emptyList()
) : PriceSource, Parcelable {

	// -1 without a promotion, -3 when the regular price is not positive
	@JvmField
	val savingsPercent = lazy {
		// Computed on first access from the regular incl-VAT price and the promotion's incl-VAT
		// value, then rounded: a price of 1000 with a promotion of 750 gives 25. The promotion
		// counts here whether or not it is valid, unlike in getEffectivePrice.
		when {
			promotion != null -> when {
				// Keeps the division below from using a zero or negative divisor.
				price.priceInclVat <= 0 -> -3
				else -> (100f * (price.priceInclVat - promotion.getPriceValue(false)) / price.priceInclVat).roundToInt()
			}
			else -> -1
		}
	}

	/**
	 * Evaluated once at construction. Since it sits outside the primary constructor, it plays no
	 * part in the data class's equals, hashCode or copy.
	 */
	val mobileBundle = code in ProductCatalog.mobileBundleCodes

	/**
	 * Fixed at construction from the code or group name, and also excluded from equals and copy.
	 */
	val deviceCredit = code == "SK344" || groupName == "Toestelkrediet"

	/**
	 * Builds a product from flat price values. Group name and strapline are empty, the one-time
	 * price is the empty one, level and sort order are zero, units are absent and ignored is
	 * false. There are no dependencies or selling points, and speeds and options take their
	 * defaults.
	 */
	constructor(code: String,
				name: String,
				startDate: Date?,
				endDate: Date?,
				priceInclVat: Int,
				pricePresentation: String,
				priceExclVat: Int,
				priceExclVatPresentation: String,
				promotion: ProductPromotion?,
				canDelete: Boolean,
				requiresSmsVerification: Boolean = false,
				type: ServiceFeature = ServiceFeature.UNKNOWN
	) : this(
		code, name, "", startDate, endDate, OneTimePrice.FACTORY.empty(), promotion, "",
		0, null, canDelete, requiresSmsVerification, false,
		PricedEntity(priceInclVat, priceExclVat, pricePresentation, priceExclVatPresentation),
		emptyList(), emptyList(), null, type, 0
	)

	fun lacksDependencyOn(product: Product): Boolean = lacksDependencyOnCode(product.code)

	/**
	 * True when no dependency names the code, so an empty list gives true. Matching is exact and
	 * case-sensitive.
	 */
	fun lacksDependencyOnCode(productCode: String): Boolean = dependencies.none { it.productCode.equals(productCode) }

	@JvmName("isCompatibleWith")
	fun isCompatibleWith(product: Product): Boolean = dependencies.none {
		it.productCode.equals(product.code) && it.compatibility === CompatibilityStatus.IncompatibleNotVisible
	}

	/**
	 * A promotion wins only if it has validity or is open-ended, so a present but lapsed promotion
	 * falls back to the base price. The smart cast on promotion holds because each condition can
	 * be true only when it is non-null.
	 */
	fun getEffectivePrice(exclVat: Boolean): Int = if (promotion?.hasValidity() == true || promotion?.isOpenEnded == true) {
		promotion.getPriceValue(exclVat)
	} else {
		price.price(exclVat)
	}

	fun getEffectivePresentation(exclVat: Boolean): String = if (promotion?.hasValidity() == true || promotion?.isOpenEnded == true) {
		// If the promotion has no text for this VAT mode, the base text is shown, even though the
		// price value still comes from the promotion.
		promotion.getPriceText(exclVat) ?: getBasePresentation(exclVat)
	} else {
		price.presentation(exclVat)
	}

	/**
	 * True when any dependency names one of the two codes that isFiveG checks.
	 */
	fun hasFiveGDependency() = dependencies.any { it.productCode == "IT5G1" || it.productCode == "T2T5G" }

	/** One of the 5G access products that the 5G dependencies name. */
	val isFiveG: Boolean
		get() = code == "IT5G1" || code == "T2T5G"

	fun getBasePrice(exclVat: Boolean): Int = price.price(exclVat)

	fun getBasePresentation(exclVat: Boolean) = price.presentation(exclVat)

	/**
	 * PriceSource callers therefore get the promotion-aware price, not the base price.
	 */
	override fun getPrice(exVat: Boolean): Int = getEffectivePrice(exVat)

	override fun describeContents() = 0

	@JvmName("hasSbOrSkPrefix")
	fun hasSbOrSkPrefix(): Boolean = code.startsWith("SB") || code.startsWith("SK")

	@JvmName("isInSpecialList")
	fun isInSpecialList(): Boolean = code in ProductCatalog.specialListCodes

	/**
	 * Without units, each of these getters returns a zero-amount bundle, so hasVoiceUnits and
	 * hasNlUnits return false. A new fallback object is built on each call, but it is equal by
	 * value to the others.
	 */
	val voiceBundle: Bundle
		@JvmName("getVoiceBundle")
		get() = units?.voice ?: Bundle(0, DataUnit.SEC, listOf("NL"))

	val euBundle: Bundle
		@JvmName("getEuBundle")
		get() = units?.dataEu ?: Bundle(0, DataUnit.KB, listOf("EU"))

	val nlBundle: Bundle
		@JvmName("getNlBundle")
		get() = units?.dataNl ?: Bundle(0, DataUnit.KB, listOf("NL"))

	val usaBundle: Bundle
		@JvmName("getUsaBundle")
		get() = units?.dataUsa ?: Bundle(0, DataUnit.KB, listOf("TM-USA"))

	/**
	 * Uses the promotion even when it is not valid, so the result can differ from base minus
	 * effective price. For example, a base of 1000 and a promotion of 800 give 200.
	 */
	@JvmName("getSavings")
	fun getSavings(exVat: Boolean): Int = if (promotion == null) 0 else getBasePrice(exVat) - promotion.getPriceValue(exVat)

	@JvmName("hasVoiceUnits")
	fun hasVoiceUnits(): Boolean = voiceBundle.amount > 0

	@JvmName("hasNlUnits")
	fun hasNlUnits(): Boolean = nlBundle.amount > 0

	/**
	 * Requires both NL data and voice minutes; either alone gives false.
	 */
	@JvmName("hasUnits")
	fun hasUnits(): Boolean = hasNlUnits() && hasVoiceUnits()

	/**
	 * The field order here must match createFromParcel exactly. Each nullable object is preceded
	 * by a 0/1 flag and each list by its size, so reading stays aligned.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(code)
		out.writeString(name)
		out.writeString(groupName)
		// Dates go in as Serializable so that a null date passes through.
		out.writeSerializable(startDate)
		out.writeSerializable(endDate)
		oneTimePrice.writeToParcel(out, flags)
		if (promotion == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			promotion.writeToParcel(out, flags)
		}
		out.writeString(strapline)
		out.writeInt(levelWithinType)
		if (units == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			units.writeToParcel(out, flags)
		}
		out.writeInt(if (isCanDelete) 1 else 0)
		out.writeInt(if (requiresSmsVerification) 1 else 0)
		out.writeInt(if (ignored) 1 else 0)
		// Writes the class name as well, so that readParcelable can rebuild the price with
		// PricedEntity's class loader.
		out.writeParcelable(price, flags)
		out.writeInt(dependencies.size)
		dependencies.forEach { it.writeToParcel(out, flags) }
		out.writeInt(uniqueSellingPoints.size)
		uniqueSellingPoints.forEach { it.writeToParcel(out, flags) }
		out.writeString(points)
		// Stored by enum name and restored with valueOf.
		out.writeString(type.name)
		out.writeInt(sortOrder)
		out.writeInt(downloadSpeed.value)
		out.writeInt(uploadSpeed.value)
		out.writeInt(options.size)
		options.forEach {
			// The character is stored as its UTF-16 code and rebuilt with toChar.
			out.writeInt(it.ordinal.code)
			out.writeString(it.translation)
		}
	}

	/** One option of the product: its number (a digit) and its text in the app's language. */
	data class Option(val ordinal: Char, val translation: String)

	class ProductFactory {
		/**
		 * Missing keys fall back to empty strings, level 0 and ignore false. CanDelete and
		 * IsSmsVerificationRequired become true when the key is absent but false when json itself
		 * is null.
		 */
		fun parse(json: JSONObject?, dateReader: DateReader, type: ServiceFeature = ServiceFeature.UNKNOWN): Product {
			val code = json?.optStringOrNull("Code") ?: ""
			val name = json?.optStringOrNull("Name") ?: ""
			val groupName = json?.optStringOrNull("GroupName") ?: ""
			val startDate = dateReader.parseDate(json?.optStringOrNull("StartDate"))
			val endDate = dateReader.parseDate(json?.optStringOrNull("EndDate"))
			// A promotion is parsed only when a Promotion object is present.
			val promo = if (json != null) json.optJSONObject("Promotion")?.let { ProductPromotion.parse(it, dateReader) } else null
			val ignore = json?.optBoolean("Ignore", false) ?: false
			val canDelete = json?.optBoolean("CanDelete", true) ?: false
			val requiresSms = json?.optBoolean("IsSmsVerificationRequired", true) ?: false
			val strapline = json?.optStringOrNull("Strapline") ?: ""
			val levelWithinType = json?.optInt("LevelWithinType", 0) ?: 0
			val oneTimePrice = OneTimePrice.FACTORY.parse(json)
			// Units are read only when the key exists; otherwise the bundle getters use their zero
			// fallbacks.
			val units = if (json?.has("Units") != true) null else Units.fromJson(json.optJSONObject("Units"))
			val price = PricedEntity.fromJson(json)
			val dependencies = json?.optJSONArray("productDependencies").mapJsonObjects { Dependency.fromJson(it) }
			val uniqueSellingPoints = json?.optJSONArray("UniqueSellingPoints").mapJsonObjects { UniqueSellingPoint.fromJson(it) }
			val points = json?.optStringOrNull("AmountPoints")
			var sortOrder = 0
			// SortOrder is read as a string. A non-numeric value such as "abc" throws
			// NumberFormatException, which is swallowed and leaves 0.
			try {
				val t = json?.optStringOrNull("SortOrder")
				sortOrder = t?.toInt() ?: 0
			} catch (ignored: Exception) {
			}
			// An absent speed gives -1, which equals Speed.UNKNOWN by value.
			val downloadSpeed = Speed(json?.optInt("DownloadSpeed", -1) ?: -1)
			val uploadSpeed = Speed(json?.optInt("UploadSpeed", -1) ?: -1)
			val options = json?.optJSONArray("Options").mapJsonObjects {
				// Only the first character of Ordinal is kept, so "12" becomes '1'. A missing or
				// empty Ordinal gives '0'.
				Option(it.optString("Ordinal", "0").firstOrNull() ?: '0', it.optString("Translation", ""))
			}
			return Product(code, name, groupName, startDate, endDate, oneTimePrice, promo, strapline, levelWithinType, units, canDelete, requiresSms, ignore, price, dependencies, uniqueSellingPoints, points, type, sortOrder, downloadSpeed, uploadSpeed, options)
		}
	}

	data class OneTimePrice(
		val oneTimeCostInclVat: Int,
		val oneTimeCostExclVat: Int,
		val oneTimeCostPresentation: String?,
		val oneTimeCostExclVatPresentation: String?
	) : Parcelable {

		fun getPresentation(exVat: Boolean): String? = if (exVat) oneTimeCostExclVatPresentation else oneTimeCostPresentation

		/**
		 * Whether the cost is free is judged only on the excl-VAT amount.
		 */
		fun isFree(): Boolean = oneTimeCostExclVat == 0

		override fun describeContents() = 0

		/**
		 * Must match the read order in CREATOR.
		 */
		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeInt(oneTimeCostInclVat)
			out.writeInt(oneTimeCostExclVat)
			out.writeString(oneTimeCostPresentation)
			out.writeString(oneTimeCostExclVatPresentation)
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<OneTimePrice> = object : Parcelable.Creator<OneTimePrice> {
				override fun newArray(size: Int): Array<OneTimePrice?> = arrayOfNulls(size)
				override fun createFromParcel(parcel: Parcel): OneTimePrice {
					return OneTimePrice(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString())
				}
			}

			@JvmField
			val FACTORY = OneTimePriceFactory()
		}

		class OneTimePriceFactory {
			fun parse(json: JSONObject?): OneTimePrice {
				// Absent keys give 0 and null presentations, unlike empty(), which uses empty
				// strings.
				val priceInclVat = json?.optInt("OneTimeCostInclVat") ?: 0
				val priceExclVat = json?.optInt("OneTimeCostExclVat") ?: 0
				val priceInclVatPresentation = json?.optStringOrNull("OneTimeCostPresentation")
				val priceExclVatPresentation = json?.optStringOrNull("OneTimeCostExclVatPresentation")
				return OneTimePrice(priceInclVat, priceExclVat, priceInclVatPresentation, priceExclVatPresentation)
			}

			fun empty(): OneTimePrice = OneTimePrice(0, 0, "", "")
		}
	}

	/** A connection speed in Mbit/s; a negative value means the product names none. */
	data class Speed(val value: Int) {
		companion object {
			val UNKNOWN = Speed(-1)
		}
	}

	/**
	 * Not a data class, so equality, hashing and text are written out below over amount, unit and
	 * zones.
	 */
	class Bundle(val amount: Int, val unitType: DataUnit, val zones: List<String>) : Parcelable {
		/**
		 * Voice bundles count seconds: 59,999,940 seconds is 999,999 minutes, the same threshold
		 * that other units use.
		 */
		val isUnlimited
			@JvmName("isUnlimited")
			get() = amount >= if (unitType == DataUnit.SEC) 59_999_940 else 999_999

		/** The amount in minutes: voice bundles count seconds, other bundles give their amount. */
		fun minutes(): Int = if (unitType == DataUnit.SEC) amount / 60 else amount

		override fun describeContents() = 0

		override fun equals(other: Any?): Boolean {
			if (this === other) {
				return true
			}
			if (other !is Bundle) {
				return false
			}
			if (amount != other.amount) {
				return false
			}
			if (unitType != other.unitType) {
				return false
			}
			if (zones != other.zones) {
				return false
			}
			return true
		}

		override fun hashCode(): Int {
			var result = amount
			result = 31 * result + unitType.hashCode()
			result = 31 * result + zones.hashCode()
			return result
		}

		override fun toString() = "Bundle(amount=$amount, unitType=$unitType, zones=$zones)"

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeInt(amount)
			out.writeString(unitType.name)
			out.writeStringList(zones)
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Bundle> = object : Parcelable.Creator<Bundle> {
				override fun createFromParcel(parcel: Parcel): Bundle {
					// The unit is read back by name, and valueOf throws if the name matches no
					// DataUnit.
					return Bundle(parcel.readInt(), DataUnit.valueOf(parcel.readString()!!), parcel.createStringArrayList()!!)
				}

				override fun newArray(size: Int): Array<Bundle?> = arrayOfNulls(size)
			}
		}
	}

	companion object {

		@JvmField
		val FACTORY = ProductFactory()

		@JvmField
		val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
			override fun createFromParcel(parcel: Parcel): Product {
				val code = parcel.readString()!!
				val name = parcel.readString()!!
				val groupName = parcel.readString()!!
				val startDate = parcel.readSerializable() as Date?
				val endDate = parcel.readSerializable() as Date?
				val oneTimePrice = OneTimePrice.CREATOR.createFromParcel(parcel)
				// The 0/1 flag is read first, and the promotion's fields follow only when it is 1.
				val promotion = if (parcel.readInt() == 0) null else ProductPromotion.CREATOR.createFromParcel(parcel)
				val strapline = parcel.readString()!!
				val levelWithinType = parcel.readInt()
				val units = if (parcel.readInt() == 0) null else Units.CREATOR.createFromParcel(parcel)
				val canDelete = parcel.readInt() != 0
				val requiresSms = parcel.readInt() != 0
				val ignore = parcel.readInt() != 0
				// The non-null assertion holds because writeToParcel always writes a price.
				val price = parcel.readParcelable<PricedEntity>(PricedEntity::class.java.classLoader)!!
				val dependencies = mutableListOf<Dependency>()
				// The count comes from the size written just before the list items.
				repeat(parcel.readInt()) {
					dependencies += Dependency.CREATOR.createFromParcel(parcel)
				}
				val uniqueSellingPoints = mutableListOf<UniqueSellingPoint>()
				repeat(parcel.readInt()) {
					uniqueSellingPoints += UniqueSellingPoint.CREATOR.createFromParcel(parcel)
				}
				val points = parcel.readString()
				val feature = ServiceFeature.valueOf(parcel.readString()!!)
				val sortOrder = parcel.readInt()
				val downloadSpeed = Speed(parcel.readInt())
				val uploadSpeed = Speed(parcel.readInt())
				// Reads the option count, then for each option its character code followed by its
				// text.
				val options = List(parcel.readInt()) { Option(parcel.readInt().toChar(), parcel.readString()!!) }
				return Product(code, name, groupName, startDate, endDate, oneTimePrice, promotion, strapline, levelWithinType, units, canDelete, requiresSms, ignore, price, dependencies, uniqueSellingPoints, points, feature, sortOrder, downloadSpeed, uploadSpeed, options)
			}

			override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
		}
	}
}
