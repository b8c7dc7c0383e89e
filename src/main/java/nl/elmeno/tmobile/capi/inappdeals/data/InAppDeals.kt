package nl.elmeno.tmobile.capi.inappdeals.data

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/**
 * The app-only deals document: its channels, or null when the document has none (or could not be
 * read).
 */
@Xml
data class InAppDeals(
        @Element(name = "channels") val channels: Channels?
)
