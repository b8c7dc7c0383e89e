package unnamed

/**
 * What a dashboard tile shows around its content: a title, a subtitle (such as the zones it
 * covers), a footer line, and where a tap leads. A tile that is not visible is left out, and one
 * that is not click-enabled is drawn inactive.
 */
data class AggregationWindow(
    val title: SubscriptionLabel,
    val subtitle: SubscriptionLabel? = null,
    val footer: Footer? = null,
    val config: Destination? = null,
    val isVisible: Boolean = true,
    val isClickEnabled: Boolean = true,
    /** Space above the tile's icon (a dimension resource); 0 for none. */
    val iconPadding: Int = 0,
    /** How many columns of the dashboard grid the tile takes. */
    val tileSpan: Int = 1,
    /** A button drawn at the tile's foot; null for none. */
    val button: ButtonItem? = null,
    /** A style resource for the tile; 0 keeps its default look. */
    val style: Int = 0,
) {
    fun titleLabel(): SubscriptionLabel = title

    /** A window that cannot be clicked is drawn inactive. */
    fun isActive(): Boolean = isClickEnabled

    /** Every window draws its content at the tile's full size. */
    fun scale(): Float = 1f
}
