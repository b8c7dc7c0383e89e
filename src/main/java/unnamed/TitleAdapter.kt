package unnamed

/**
 * A single shared factory that binds TitleModel items with the titleItem layout.
 */
public object TitleAdapter : ItemFactory3<TitleModel, TitleBinding>(LayoutIds.titleItem)
