/*
 * Converts between a <channels> XML element and Channels, a list of Channel values. fromXml
 * follows the same pattern as the Channel adapter: attributes and stray text are skipped or
 * rejected depending on config.exceptionOnUnreadXml(). Each <channel> child is parsed by the
 * Channel adapter from the config and appended to a draft list. toXml writes one <channel> per
 * list entry inside the outer element.
 */
package nl.elmeno.tmobile.capi.inappdeals.data

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

class `Channels$$TypeAdapter` : TypeAdapter<Channels> {
    private val childElementBinders: MutableMap<String, ChildElementBinder<ChannelsDraft>>

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Channels {
        val draft = ChannelsDraft()
        // Channels maps no attributes; in strict mode only names starting with xmlns are spared.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            when (attributeName) {
                else -> {
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Could not map the xml attribute with the name '$attributeName' at path "
                                + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute?"
                                + " Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
            }
        }

        // Ends when neither a child element nor text is next, leaving the closing tag for the
        // caller.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val binder = this.childElementBinders[elementName]

                if (binder != null) {
                    binder.fromXml(reader, config, draft)
                    // Closes each child after its binder has read it, so the next sibling can be
                    // seen.
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <$elementName> at path '"
                                + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute?"
                                + " Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }

                    // With strict mode off, unknown children are passed over whole.
                    reader.skipRemainingElement()
                }
            } else {
                if (!reader.hasTextContent()) {
                    // No <channel> children yields an empty list
                    return Channels(draft.channels ?: emptyList())
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class."
                                + " Have you annotated such a field in your java class to map the xml element's text content?"
                                + " Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }

                    reader.skipTextContent()
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Channels?, elementName: String?) {
        if (value == null) {
            return
        }

        // Defaults to channels when no name is given.
        if (elementName == null) {
            writer.beginElement("channels")
        } else {
            writer.beginElement(elementName)
        }
        if (value.channel != null) {
            val channelList = value.channel
            val size = channelList.size
            // Writes entries in list order, so a read followed by a write keeps their order; an
            // empty list gives an empty outer element.
            for (i in 0 until size) {
                val channel = channelList[i]
                config.getTypeAdapter(Channel::class.java).toXml(writer, config, channel, "channel")
            }
        }
        writer.endElement()
    }

    /**
     * Holds the list as null until the first <channel> arrives, which is why the return falls back
     * to emptyList().
     */
    class ChannelsDraft {
        var channels: MutableList<Channel>? = null
    }

    init {
        childElementBinders = HashMap()
        childElementBinders["channel"] = object : ChildElementBinder<ChannelsDraft> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, draft: ChannelsDraft) {
                // The list is created lazily, so an element with no channel children never
                // allocates one.
                if (draft.channels == null) {
                    draft.channels = ArrayList()
                }

                // Each <channel> is appended in document order, and repeated or identical channels
                // are all kept.
                draft.channels!!.add(config.getTypeAdapter<Channel>(Channel::class.java).fromXml(reader, config))
            }
        }
    }
}
