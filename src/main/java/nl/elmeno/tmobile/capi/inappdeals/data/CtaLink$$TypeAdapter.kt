/*
 * Reads and writes a CtaLink with Tik XML. fromXml collects the <label> and <url> children into a
 * mutable CtaLinkDraft through a map of binders keyed by tag name. It builds the read-only CtaLink
 * once the element has no more children or text. Unknown children and stray text are skipped, or
 * throw IOException when the config's exceptionOnUnreadXml is on. toXml writes only the fields
 * that are not null, so reading its output back gives the same nulls.
 */
package nl.elmeno.tmobile.capi.inappdeals.data

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException
import java.util.HashMap

/**
 * Maps a <ctaLink> element to CtaLink, the way the Channel adapter maps <channel>: the <label> and
 * <url> children in any order, each missing one left null.
 */
class `CtaLink$$TypeAdapter` : TypeAdapter<CtaLink> {
    /**
     * Filled once in init; fromXml looks up each child's tag name here, and a name with no binder
     * counts as unread XML.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<CtaLinkDraft>>

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): CtaLink {
        // The draft takes values as children arrive in any order: for
        // <ctaLink><url>u</url><label>L</label></ctaLink> it ends with label L and url u.
        val draft = CtaLinkDraft()
        skipAttributes(reader, config)

        // Each pass handles one child element or one run of text; the loop ends only by returning
        // or throwing.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val binder = this.childElementBinders[elementName]

                if (binder != null) {
                    // The binder reads the child's text and endElement then closes the child, so
                    // the next pass sees its next sibling. A repeated child overwrites the draft,
                    // so the last one wins.
                    binder.fromXml(reader, config, draft)
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <$elementName> at path '"
                                + reader.getPath() + "' to java class.")
                    }
                    reader.skipRemainingElement()
                }
            } else {
                // With no element and no text left, the ctaLink element itself has ended.
                if (!reader.hasTextContent()) {
                    return CtaLink(draft.label, draft.url)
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
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: CtaLink?, elementName: String?) {
        // A null value writes nothing, not even an empty element.
        if (value == null) {
            return
        }

        // A name given by the caller wins, so a parent can write this under its own tag.
        writer.beginElement(elementName ?: "ctaLink")
        if (value.label != null) {
            writer.beginElement("label")
            writer.textContent(value.label)
            writer.endElement()
        }
        if (value.url != null) {
            writer.beginElement("url")
            writer.textContent(value.url)
            writer.endElement()
        }
        writer.endElement()
    }

    /**
     * Mutable holder for the two values while parsing, since CtaLink's properties are read-only.
     */
    class CtaLinkDraft {
        var label: String? = null
        var url: String? = null
    }

    init {
        childElementBinders = HashMap()
        childElementBinders["label"] = object : ChildElementBinder<CtaLinkDraft> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, draft: CtaLinkDraft) {
                // Attributes on <label> are skipped under the same rules as those on ctaLink
                // before its text is taken.
                skipAttributes(reader, config)
                draft.label = reader.nextTextContent()
            }
        }
        childElementBinders["url"] = object : ChildElementBinder<CtaLinkDraft> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, draft: CtaLinkDraft) {
                skipAttributes(reader, config)
                draft.url = reader.nextTextContent()
            }
        }
    }

    private companion object {
        /** Attributes are not mapped: xmlns ones are always skipped, others throw only when exceptionOnUnreadXml is on. */
        @Throws(IOException::class)
        fun skipAttributes(reader: XmlReader, config: TikXmlConfig) {
            while (reader.hasAttribute()) {
                val attributeName = reader.nextAttributeName()
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                    throw IOException("Unread attribute '$attributeName' at path " + reader.getPath())
                } else {
                    reader.skipAttributeValue()
                }
            }
        }
    }
}
