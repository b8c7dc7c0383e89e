/*
 * Single ItemFactory for LayoutItem rows, creating bindings with LayoutBinding::inflate.
 */
package unnamed

object DefaultLayoutSpec : ItemFactory<LayoutItem, LayoutBinding>(LayoutBinding::inflate)
