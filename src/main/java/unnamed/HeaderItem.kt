package unnamed

/** A list's section title row: [SectionHeaderItem] under the names its screens use. */
typealias HeaderItem = SectionHeaderItem

typealias SectionItem = SectionHeaderItem
