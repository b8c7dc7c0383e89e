/*
 * Holds three feature switches; the private constructor leaves createDefault as the only way to
 * build one, and it turns all of them on.
 */
package mtm.feature.more.app_settings

class FeatureFlags private constructor(
    val hasFeatureWatch: Boolean,
    val hasFeatureLanguage: Boolean,
    val hasFeatureDarkMode: Boolean
) {
    companion object {
        fun createDefault(): FeatureFlags = FeatureFlags(
            hasFeatureWatch = true,
            hasFeatureLanguage = true,
            hasFeatureDarkMode = true
        )
    }
}
