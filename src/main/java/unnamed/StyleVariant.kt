package unnamed

/**
 * Which of the app's two brand styles is built. The tmobile flavour uses the default style; the
 * other brand uses the alternative one (its own push settings, wording and zone labels).
 */
object StyleVariant {
    @JvmStatic
    fun useAlternateStyle(): Boolean = !TmobileBrand.isTmobile
}
