/*
 * Builds a resource font from a resource id with the given weight, style and loading strategy and
 * empty variation settings.
 */
package unnamed

fun Font(
    resId: Int,
    weight: FontWeight = FontWeight.d(),
    style: FontStyle = FontStyle.b(),
    loadingStrategy: FontLoadingStrategy = FontLoadingStrategy.b()
): Font {
    return ResourceFont(
        resId,
        weight,
        style,
        FontVariationSettings(),
        loadingStrategy
    )
}
