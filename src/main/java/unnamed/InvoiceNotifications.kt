/*
 * A content item holding an invoice notification section's title, notification list and extra
 * feature texts; equals and hashCode use all four values.
 */
package unnamed

class InvoiceNotifications: ContentItem() {

    lateinit var title: CharSequence

    lateinit var notifications: List<Any>

    lateinit var extraFeatureSection: String

    lateinit var extraFeatureText: String

    /**
     * All four properties are lateinit, so equals, hashCode and toString throw if any property is
     * read before it is set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceNotifications) return false

        if (title != other.title) return false
        // List equality compares the elements in order.
        if (notifications != other.notifications) return false
        if (extraFeatureSection != other.extraFeatureSection) return false
        if (extraFeatureText != other.extraFeatureText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + notifications.hashCode()
        result = 31 * result + extraFeatureSection.hashCode()
        result = 31 * result + extraFeatureText.hashCode()
        return result
    }

    override fun toString(): String {
        return "TMobileInvoiceNotifications(title=$title, notifications=$notifications, extraFeatureSection=$extraFeatureSection, extraFeatureText=$extraFeatureText)"
    }

}
