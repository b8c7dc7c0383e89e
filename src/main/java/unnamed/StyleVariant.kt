package unnamed

/**
 * Which of the two brand styles the build uses: the alternate one for every flavour but T-Mobile.
 */
object StyleVariant {
    @JvmStatic
    fun useAlternateStyle(): Boolean = !TmobileBrand.isTmobile
}
