/*
 * Describes a home banner: a required type plus optional id, image, texts, analytics and theme.
 */
package nl.elmeno.tmobile.my.service.elrifen

import unnamed.BannerImage

interface HomeBanner {
    val interactionId: String?
    val type: Banner
    val image: BannerImage?
    val title: String?
    val ctaButtonText: String?
    val content: String?
    val analytics: String?
    val themeOption: ThemeOptions?
}
