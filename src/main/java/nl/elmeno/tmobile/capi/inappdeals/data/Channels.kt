/*
 * Root <channels> model whose list defaults to empty; @JvmOverloads also gives Java callers a
 * no-argument constructor.
 */
package nl.elmeno.tmobile.capi.inappdeals.data

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "channels")
data class Channels @JvmOverloads constructor (
        @Element(name = "channel") val channel: List<Channel> = emptyList()
)
