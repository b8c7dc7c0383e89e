package unnamed

/** Makes the rows of section headers with an info icon and a link, from layout section_header_with_infotext_icon. */
object SectionHeaderWithInfoTextIconFactory :
    BindingViewHolderFactory<SectionHeaderWithInfoTextIconViewModel, SectionHeaderWithInfoTextIconBinding>(R.layout.section_header_with_infotext_icon)
