package unnamed

/** The section title row of the lists is [SectionHeaderItem]; the list builders name it SectionHeader. */
typealias SectionHeader = SectionHeaderItem

/** The text a section header shows. */
typealias ContentTitle = SubscriptionLabel
