/*
 * Immutable model of one <channel> element: four optional text children and an optional nested
 * ctaLink, each nullable because any of them may be absent.
 */
package nl.elmeno.tmobile.capi.inappdeals.data

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "channel")
data class Channel(
        @PropertyElement(name = "header") val header: String?,
        @PropertyElement(name = "body") val body: String?,
        @PropertyElement(name = "component") val component: String?,
        @PropertyElement(name = "image") val image: String?,
        @Element(name = "ctaLink") val ctaLink: CtaLink?
)
