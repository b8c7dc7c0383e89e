package unnamed

/** Makes the rows of section headers with an info icon and a link, from layout section_header_with_infotext_icon. */
object SectionHeaderWithInfoTextIconFactory :
    ItemFactory3<SectionHeaderWithInfoTextIconViewModel, SectionHeaderWithInfoTextIconBinding>(R.layout.section_header_with_infotext_icon)
