/*
 * Binds TitleModel items to the title item layout.
 */
package unnamed

public object TitleAdapter : BindingViewHolderFactory<TitleModel, TitleBinding>(LayoutIds.titleItem)
