/*
 * Parses and writes the deals document's root with Tik XML, handing the whole <channels> subtree
 * to the adapter the config holds for Channels. Reading loops over the root's children until none
 * remain, and skips or rejects anything else according to exceptionOnUnreadXml. Writing leaves out
 * <channels> when the value has none.
 */
package nl.elmeno.tmobile.capi.inappdeals.data

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * Maps the deals document's root element to InAppDeals: its <channels> child goes to the Channels
 * adapter; without one, channels stays null. The root's own tag name is not checked.
 */
class `InAppDeals$$TypeAdapter` : TypeAdapter<InAppDeals> {

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): InAppDeals {
        var channels: Channels? = null
        // Root attributes carry nothing for InAppDeals; xmlns declarations pass even when unread
        // XML throws.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Unread attribute '$attributeName' at path " + reader.getPath())
            } else {
                reader.skipAttributeValue()
            }
        }

        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                if (elementName == "channels") {
                    // A repeated <channels> element overwrites the earlier one, so the last wins.
                    channels = config.getTypeAdapter<Channels>(Channels::class.java).fromXml(reader, config)
                    // The Channels adapter reads from inside the element; closing it here lets the
                    // loop go on with the next sibling.
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <$elementName> at path '"
                                + reader.getPath() + "' to java class.")
                    }
                    reader.skipRemainingElement()
                }
            } else {
                // Reached when the root has no more children or text; channels is still null if no
                // <channels> came.
                if (!reader.hasTextContent()) {
                    return InAppDeals(channels)
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class.")
                    }
                    reader.skipTextContent()
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: InAppDeals?, elementName: String?) {
        if (value == null) {
            return
        }

        // inAppDeals is the tag when the caller gives no name.
        writer.beginElement(elementName ?: "inAppDeals")
        if (value.channels != null) {
            // Writing under channels, the tag fromXml looks for, lets this output be read back.
            config.getTypeAdapter(Channels::class.java).toXml(writer, config, value.channels, "channels")
        }
        writer.endElement()
    }
}
