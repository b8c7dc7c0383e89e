/*
 * Singleton ItemFactory for SamenOptionsView and SamenOptionsBinding, tied to the
 * samen_options_item layout.
 */
package unnamed

object ItemListSpec : ItemFactory<SamenOptionsView, SamenOptionsBinding>(
    R.layout.samen_options_item
)
