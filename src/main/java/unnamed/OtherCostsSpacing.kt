package unnamed

/** Content of a panel that opens a group in the other-costs list: it sits close to the title above it. */
interface CompactPanelContent

/** A row of the other-costs list that keeps the full space above it, such as a day's header. */
interface SpacedItemModel

/** A row of the other-costs list that joins the row above it with no space between them. */
interface FlushItemModel
