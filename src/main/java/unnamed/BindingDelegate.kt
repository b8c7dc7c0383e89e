/*
 * One shared factory for InfoView items, built from InfoLayouts.infoView.
 */
package unnamed

object BindingDelegate : ItemFactory<InfoView, InfoViewBinding>(
    resourceId = InfoLayouts.infoView
)
