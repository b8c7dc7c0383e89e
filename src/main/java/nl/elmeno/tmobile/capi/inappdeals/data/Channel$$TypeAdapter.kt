/*
 * Converts between a <channel> XML element and the immutable Channel model using TikXml's reader
 * and writer. fromXml collects values into a mutable ChannelDraft. Attributes are skipped or
 * rejected, each child element is routed by tag name to a binder from childElementBinders, and
 * stray text is skipped or rejected. When the element has nothing left, a Channel is built from
 * the draft. toXml writes the non-null fields back as child elements and hands ctaLink to the
 * CtaLink adapter held by the config. The binder map is filled once in init and shared by every
 * fromXml call.
 */
package nl.elmeno.tmobile.capi.inappdeals.data

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException
import java.util.HashMap

class `Channel$$TypeAdapter` : TypeAdapter<Channel> {
    /**
     * Maps a tag name to its binder, looked up case-sensitively; a tag not in the map counts as
     * unread.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ChannelDraft>>

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Channel {
        val draft = ChannelDraft()

        // Channel maps no attributes, so every attribute falls to the else branch.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            when (attributeName) {
                else -> {
                    // Names starting with xmlns are never treated as unread, so namespace
                    // declarations pass even in strict mode; any other unread attribute has its
                    // value skipped when strict mode is off.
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

        // Loops until the reader is at neither a child element nor text, meaning the closing tag
        // is next. The caller, not this method, consumes that closing tag.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val binder = this.childElementBinders[elementName]

                if (binder != null) {
                    // The binder reads the child's content, and endElement then closes the child
                    // so the loop can see the next sibling.
                    binder.fromXml(reader, config, draft)
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <$elementName> at path '"
                                + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute?"
                                + " Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }

                    // With strict mode off, the unknown child and everything it contains are
                    // passed over.
                    reader.skipRemainingElement()
                }
            } else {
                if (!reader.hasTextContent()) {
                    // Children that are absent leave their fields null. A child that appears twice
                    // keeps the later value, because its binder overwrites the draft field.
                    return Channel(
                            draft.header,
                            draft.body,
                            draft.component,
                            draft.image,
                            draft.ctaLink)
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class."
                                + " Have you annotated such a field in your java class to map the xml element's text content?"
                                + " Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }

                    // With strict mode off, stray text directly inside <channel> is discarded and
                    // the loop carries on.
                    reader.skipTextContent()
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Channel?, elementName: String?) {
        // A null value writes nothing, not even an empty element.
        if (value == null) {
            return
        }

        // With no name given the tag defaults to channel; the Channels adapter passes channel
        // explicitly.
        if (elementName == null) {
            writer.beginElement("channel")
        } else {
            writer.beginElement(elementName)
        }
        // Fields are written in the order image, component, header, body, ctaLink, which differs
        // from the constructor order. Reading accepts any order, since children are matched by
        // name.
        if (value.image != null) {
            writer.beginElement("image")
            if (value.image != null) {
                writer.textContent(value.image)
            }
            writer.endElement()
        }
        if (value.component != null) {
            writer.beginElement("component")
            if (value.component != null) {
                writer.textContent(value.component)
            }
            writer.endElement()
        }
        if (value.header != null) {
            writer.beginElement("header")
            if (value.header != null) {
                writer.textContent(value.header)
            }
            writer.endElement()
        }
        if (value.body != null) {
            writer.beginElement("body")
            if (value.body != null) {
                writer.textContent(value.body)
            }
            writer.endElement()
        }
        if (value.ctaLink != null) {
            // ctaLink is written under the tag ctaLink by whichever adapter the config holds for
            // CtaLink.
            config.getTypeAdapter(CtaLink::class.java).toXml(writer, config, value.ctaLink, "ctaLink")
        }

        writer.endElement()
    }

    /**
     * Mutable holder filled child by child while parsing, because Channel needs all its values at
     * once in its constructor.
     */
    class ChannelDraft {
        var header: String? = null
        var body: String? = null
        var component: String? = null
        var image: String? = null
        var ctaLink: CtaLink? = null
    }

    init {
        childElementBinders = HashMap()
        // The four text binders differ only in the draft field they set. Each skips or rejects the
        // child's attributes and then stores the child's text.
        childElementBinders["image"] = object : ChildElementBinder<ChannelDraft> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, draft: ChannelDraft) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    when (attributeName) {
                        else -> {
                            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                                throw IOException("Unread attribute '$attributeName' at path " + reader.getPath())
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                    }
                }

                draft.image = reader.nextTextContent()
            }
        }
        childElementBinders["component"] = object : ChildElementBinder<ChannelDraft> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, draft: ChannelDraft) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    when (attributeName) {
                        else -> {
                            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                                throw IOException("Unread attribute '$attributeName' at path " + reader.getPath())
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                    }
                }

                draft.component = reader.nextTextContent()
            }
        }
        childElementBinders["header"] = object : ChildElementBinder<ChannelDraft> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, draft: ChannelDraft) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    when (attributeName) {
                        else -> {
                            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                                throw IOException("Unread attribute '$attributeName' at path " + reader.getPath())
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                    }
                }

                draft.header = reader.nextTextContent()
            }
        }
        childElementBinders["body"] = object : ChildElementBinder<ChannelDraft> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, draft: ChannelDraft) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    when (attributeName) {
                        else -> {
                            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                                throw IOException("Unread attribute '$attributeName' at path " + reader.getPath())
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                    }
                }

                draft.body = reader.nextTextContent()
            }
        }
        childElementBinders["ctaLink"] = object : ChildElementBinder<ChannelDraft> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, draft: ChannelDraft) {
                // The reader, already inside <ctaLink>, goes to the CtaLink adapter from the
                // config; endElement is still called by the loop in fromXml.
                draft.ctaLink = config.getTypeAdapter<CtaLink>(CtaLink::class.java).fromXml(reader, config)
            }
        }
    }
}
