package nl.elmeno.tmobile.capi.inappdeals.data

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * The call-to-action link of a deal: its label and where it leads. A missing child element leaves
 * its value null.
 */
@Xml(name = "ctaLink")
data class CtaLink(
        @PropertyElement(name = "label") val label: String?,
        @PropertyElement(name = "url") val url: String?
)
