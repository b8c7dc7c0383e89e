/*
 * Models the rows of a subscription-change list as one sealed hierarchy: a header, filter rows,
 * product rows and extras product rows. Each row type exposes the same selection, title,
 * description and input properties for list code to read. Product and extras rows turn a Product
 * into display text when they are constructed. For a product with options, buildProductTitle
 * renders them as a bulleted spannable using the injected context, so the DI injector must be
 * ready before those rows are created. Extras rows also derive a discount label and a price from
 * the product's promotion, judged by a private expiry check against the current time.
 */
package mtm.feature.subscriptionchange

import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import android.text.style.BulletSpan
import java.util.Date
import unnamed.LocaleManager
import unnamed.ProductPromotion
import unnamed.R
import unnamed.DI
import unnamed.ExtrasProductInput
import unnamed.FormattedText
import unnamed.HtmlStyler
import unnamed.PlainText
import unnamed.Product
import unnamed.ProductInput
import unnamed.ResourceText
import unnamed.RowInput
import unnamed.Strings
import unnamed.TextResolver

public sealed class Row {
  /**
   * Read through isEnabled. FilterRow overrides isEnabled with its own flag, so setting this field
   * has no effect on a FilterRow.
   */
  public var enabled: Boolean = false

  public abstract val isSelectable: Boolean
  public abstract val isSelected: Boolean
  public abstract val isCurrent: Boolean
  public abstract val title: TextResolver
  public abstract val description: TextResolver
  public abstract val input: RowInput?
  public abstract val isDescriptionVisible: Boolean
  public abstract val isCheckbox: Boolean

  /**
   * A row can be toggled only when it is selectable and is either a checkbox or not yet selected.
   * For example, a selected radio-style row (isCheckbox false) gives false, so tapping it again is
   * not a toggle.
   */
  public val isToggleable: Boolean
    get() = isSelectable && (isCheckbox || !isSelected)

  public open val isEnabled: Boolean
    get() = enabled

  override fun toString(): String {
    return """
            Row[
               product=$title
               selectable=$isSelectable
               selected=$isSelected,
               current=$isCurrent,
               input=$input
               ]
               """.trimIndent()
  }

  /**
   * Filter row whose description is always empty. Its visibility, checkbox and enabled flags are
   * mutable and default to hidden, radio-style and enabled.
   */
  public class FilterRow(
    override val title: TextResolver,
    override val isSelectable: Boolean,
    override val isCurrent: Boolean,
    override val isSelected: Boolean,
    override val input: RowInput?
  ) : Row() {

    override val description: TextResolver = PlainText("")

    public var descriptionVisible: Boolean = false
    override val isDescriptionVisible: Boolean
      get() = descriptionVisible

    public var checkable: Boolean = false
    override val isCheckbox: Boolean
      get() = checkable

    public var enabledFlag: Boolean = true
    override val isEnabled: Boolean
      get() = enabledFlag

    /**
     * Compares only the title, the selection state and the input. descriptionVisible, checkable
     * and enabledFlag are left out, so two rows that differ only in those flags are equal;
     * hashCode must stay on the same fields.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is FilterRow) return false

      if (title != other.title) return false
      if (isSelectable != other.isSelectable) return false
      if (isSelected != other.isSelected) return false
      if (isCurrent != other.isCurrent) return false
      if (input != other.input) return false

      return true
    }

    /**
     * Booleans count as 1 or 0 and a null input as 0, folded with the multiply-by-31 scheme over
     * exactly the fields that equals compares.
     */
    override fun hashCode(): Int {
      var result = title.hashCode()
      result = 31 * result + (if (isSelectable) 1 else 0)
      result = 31 * result + (if (isSelected) 1 else 0)
      result = 31 * result + (if (isCurrent) 1 else 0)
      result = 31 * result + (input?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "FilterRow(title=$title, selectable=$isSelectable, selected=$isSelected, current=$isCurrent, input=$input)"
    }
  }

  /**
   * Header row that is never selectable, selected or current and has no input. Assign title and
   * description before calling equals, hashCode or toString: they read both properties and throw
   * UninitializedPropertyAccessException while either is unset.
   */
  public class HeaderRow : Row() {
    override val isSelectable: Boolean
      get() = false
    override val isSelected: Boolean
      get() = false
    override val isCurrent: Boolean
      get() = false
    override val input: RowInput?
      get() = null
    override val isDescriptionVisible: Boolean
      get() = false
    override val isCheckbox: Boolean
      get() = false

    override lateinit var title: TextResolver
    override lateinit var description: TextResolver

    /**
     * Both this and logo default to 0 and take part in equality and hashing.
     */
    public var headerImage: Int = 0

    public var logo: Int = 0

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is HeaderRow) return false

      if (title != other.title) return false
      if (description != other.description) return false
      if (headerImage != other.headerImage) return false
      return logo == other.logo
    }

    override fun hashCode(): Int {
      var result = title.hashCode()
      result = 31 * result + description.hashCode()
      result = 31 * result + headerImage.hashCode()
      result = 31 * result + logo.hashCode()
      return result
    }

    override fun toString(): String {
      return "HeaderRow(title=$title, description=$description, headerImage=$headerImage, logo=$logo)"
    }
  }

  /**
   * The constructor order is isSelectable, isCurrent, isSelected. By default, input is a
   * ProductInput of the product, and description visibility is whatever LocaleManager.isWideScreen
   * returns at construction time.
   */
  public class ProductRow(
    public val product: Product,
    override val isSelectable: Boolean,
    override val isCurrent: Boolean,
    override val isSelected: Boolean,
    override val input: RowInput? = ProductInput(product),
    override val isDescriptionVisible: Boolean = LocaleManager.isWideScreen(),
    override val isCheckbox: Boolean = false,
    public val alternateName: TextResolver? = null
  ) : Row() {

    override val title: TextResolver
      get() {
        // When alternateName is given, it replaces the product name as the title.
        return alternateName ?: PlainText(product.name)
      }

    /**
     * Evaluated once per row, not on each read. For a product with options it creates a TextView
     * and needs the injected context.
     */
    override val description: TextResolver = buildProductTitle(product)

    /**
     * Here selected comes before current, unlike in the constructor, so the call below passes
     * current and selected positionally in the constructor's order. input defaults to this row's
     * input, not to one built from a new product, so also pass input when you replace the product.
     */
    public fun copy(
      product: Product = this.product,
      selectable: Boolean = this.isSelectable,
      selected: Boolean = this.isSelected,
      current: Boolean = this.isCurrent,
      input: RowInput? = this.input,
      descriptionVisibility: Boolean = this.isDescriptionVisible,
      checkbox: Boolean = this.isCheckbox,
      alternateName: TextResolver? = this.alternateName
    ): ProductRow {
      return ProductRow(product, selectable, current, selected, input, descriptionVisibility, checkbox, alternateName)
    }

    /**
     * Compares every constructor value. description is left out because it follows from product.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ProductRow) return false

      if (product != other.product) return false
      if (isSelectable != other.isSelectable) return false
      if (isSelected != other.isSelected) return false
      if (isCurrent != other.isCurrent) return false
      if (input != other.input) return false
      if (isDescriptionVisible != other.isDescriptionVisible) return false
      if (isCheckbox != other.isCheckbox) return false
      if (alternateName != other.alternateName) return false

      return true
    }

    override fun hashCode(): Int {
      var result = product.hashCode()
      result = 31 * result + (if (isSelectable) 1 else 0)
      result = 31 * result + (if (isSelected) 1 else 0)
      result = 31 * result + (if (isCurrent) 1 else 0)
      result = 31 * result + (input?.hashCode() ?: 0)
      result = 31 * result + (if (isDescriptionVisible) 1 else 0)
      result = 31 * result + (if (isCheckbox) 1 else 0)
      result = 31 * result + (alternateName?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ProductRow(product=$product, selectable=$isSelectable, selected=$isSelected, current=$isCurrent, " +
        "input=$input, descriptionVisibility=$isDescriptionVisible, checkbox=$isCheckbox, alternateName=$alternateName)"
    }

    /**
     * Pairs an option number with its text, building a new list on every read. With no options,
     * the list holds one entry: -1 with the product description. Otherwise each option's ordinal
     * character becomes its digit, so '2' gives 2; digitToInt throws for a character that is not a
     * digit.
     */
    public val options: List<Pair<Int, TextResolver>>
      get() {
        val options = mutableListOf<Pair<Int, TextResolver>>()
        if (product.options.isEmpty()) {
          options.add(-1 to PlainText(product.description))
        } else {
          options += product.options.map { it.ordinal.digitToInt() to PlainText(it.translation) }
        }

        return options
      }
  }

  /**
   * Same defaults as ProductRow. hasDiscount, exVat and hasMultipleOptions have no defaults and
   * follow defaulted parameters, so they are usually passed by name.
   */
  public class ExtrasProductRow(
    public val product: Product,
    override val isSelectable: Boolean,
    override val isCurrent: Boolean,
    override val isSelected: Boolean,
    override val input: RowInput? = ExtrasProductInput(product),
    override val isDescriptionVisible: Boolean = LocaleManager.isWideScreen(),
    override val isCheckbox: Boolean = false,
    public val alternateName: TextResolver? = null,
    public val hasDiscount: Boolean,
    public val exVat: Boolean,
    public val hasMultipleOptions: Boolean
  ) : Row() {

    override val title: TextResolver
      get() {
        return alternateName ?: PlainText(product.name)
      }

    override val description: TextResolver = buildProductTitle(product)

    /**
     * Evaluated once at construction, against the time of construction. An active promotion (end
     * date not yet passed, or no end date) with hasDiscount on a selected row gives a detail text:
     * the discount-details string, the formatted end date and the base price. The same row
     * unselected gives the short discount label. So does any row with hasMultipleOptions and
     * hasDiscount, even without a promotion. Without hasDiscount the label is null.
     */
    public val extraLabel: TextResolver? = when {
      product.promotion?.expired == false && hasDiscount && isSelected -> {
        val descriptionItem1 = ResourceText(Strings.discountDetails)
        // An active promotion without an end date contributes an empty string here.
        val descriptionItem2 = PlainText(product.promotion?.endDate?.let { LocaleManager.longDate().format(it) } ?: "")
        val descriptionItem3 = PlainText(product.getBasePresentation(exVat))
        FormattedText(descriptionItem1, descriptionItem2, descriptionItem3)
      }
      (product.promotion?.expired == false || hasMultipleOptions) && hasDiscount -> ResourceText(Strings.discountLabel)
      else -> null
    }

    /**
     * Only an expired promotion uses the base price. An active promotion or no promotion at all
     * uses the price in force.
     */
    public val priceText: PlainText = product.promotion?.expired?.let {
      // it is the expiry flag, present only when the product has a promotion. Like extraLabel,
      // priceText is fixed at construction.
      if (it) PlainText(product.getBasePresentation(exVat))
      else PlainText(product.getEffectivePresentation(exVat))
    } ?: PlainText(product.getEffectivePresentation(exVat))

    /**
     * Compares every constructor value. description, extraLabel and priceText are derived from
     * these values.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ExtrasProductRow) return false

      if (product != other.product) return false
      if (isSelectable != other.isSelectable) return false
      if (isSelected != other.isSelected) return false
      if (isCurrent != other.isCurrent) return false
      if (input != other.input) return false
      if (isDescriptionVisible != other.isDescriptionVisible) return false
      if (isCheckbox != other.isCheckbox) return false
      if (alternateName != other.alternateName) return false
      if (hasDiscount != other.hasDiscount) return false
      if (exVat != other.exVat) return false
      if (hasMultipleOptions != other.hasMultipleOptions) return false

      return true
    }

    /**
     * Same hashing scheme as the other rows, over all eleven constructor values.
     */
    override fun hashCode(): Int {
      var result = product.hashCode()
      result = 31 * result + (if (isSelectable) 1 else 0)
      result = 31 * result + (if (isSelected) 1 else 0)
      result = 31 * result + (if (isCurrent) 1 else 0)
      result = 31 * result + (input?.hashCode() ?: 0)
      result = 31 * result + (if (isDescriptionVisible) 1 else 0)
      result = 31 * result + (if (isCheckbox) 1 else 0)
      result = 31 * result + (alternateName?.hashCode() ?: 0)
      result = 31 * result + (if (hasDiscount) 1 else 0)
      result = 31 * result + (if (exVat) 1 else 0)
      result = 31 * result + (if (hasMultipleOptions) 1 else 0)
      return result
    }

    override fun toString(): String {
      return "ExtrasProductRow(product=$product, selectable=$isSelectable, selected=$isSelected, current=$isCurrent, " +
        "input=$input, descriptionVisibility=$isDescriptionVisible, checkbox=$isCheckbox, alternateName=$alternateName, " +
        "hasDiscount=$hasDiscount, exVat=$exVat, hasMultipleOptions=$hasMultipleOptions)"
    }
  }

  // Renders the product's options as a styled bullet list, or falls back to the plain description.
  public fun buildProductTitle(product: Product): TextResolver {
    return when {
      product.options.isNotEmpty() -> {
        // Resources, dimensions, colour and theme below all come from the localized wrapper of the
        // injected context.
        val context = DI.injector().getContext()
        val wrappedContext = LocaleManager.createLocalizedContext(context)

        // The TextView is created only to supply a Paint configured by the ProductTitle text
        // appearance, which is passed to HtmlStyler.
        val titleTextView = TextView(wrappedContext).apply {
          TextViewCompat.setTextAppearance(this, R.style.ProductTitle)
        }
        val paint = titleTextView.paint
        val listMargin = wrappedContext.resources.getDimensionPixelSize(R.dimen.change_subscription_list_margin)
        val bulletMargin = wrappedContext.resources.getDimensionPixelSize(R.dimen.change_subscription_bullet_margin)
        val bulletColor = ResourcesCompat.getColor(wrappedContext.resources, R.color.product_row_text, wrappedContext.theme)

        // Each option becomes an li item, the items joined by spaces, and each item gets a
        // BulletSpan drawn in the product row text colour. The bullet gap is the bullet margin
        // plus the list margin in pixels; for example, 8 and 16 give 24.
        val styled = HtmlStyler(4, null, null, null, paint)
          .styleLists {
            BulletSpan(bulletMargin + listMargin, bulletColor)
          }
          .process(
            product.options.joinToString(" ") {
              "<li>${it.translation}</li>"
            }.trim().trim()
          )
          .trim()
        // Reuses the styled text when it is already Spannable and otherwise copies it into a
        // SpannableString, so the wrapper always holds spannable text.
        PlainText(styled as? Spannable ?: SpannableString(styled))
      }

      else -> PlainText(product.description)
    }
  }
}

/** A promotion whose end date has passed. */
private val ProductPromotion.expired: Boolean
  get() = endDate?.before(Date()) == true
