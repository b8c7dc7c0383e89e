/*
 * Turns list item interactions into Firebase Analytics "click" events. Each event is tagged with
 * an element type, a component type, the item name, the app brand and the simple class name of the
 * calling screen.
 */
package unnamed

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseClickTracker(
    private val googleAnalytics: FirebaseAnalytics,
    private val callingClass: Class<*>,
    private val appType: AppType
) : ItemListener {

    override fun onSectionItemClick(args: ItemListener.ListItem.ItemWithSection) {
        logClick(ElementType.BUTTON, ComponentType.BUTTON, args.item, args.section)
    }

    /**
     * Plain clicks log as toggles, long clicks as cards and swipes as buttons, all with an
     * independent component.
     */
    override fun onItemClick(args: ItemListener.ListItem) {
        logClick(ElementType.TOGGLE, ComponentType.INDEPENDENT, args.item, null)
    }

    override fun onItemLongClick(args: ItemListener.ListItem) {
        logClick(ElementType.CARD, ComponentType.INDEPENDENT, args.item, null)
    }

    override fun onItemSwipe(args: ItemListener.ListItem) {
        logClick(ElementType.BUTTON, ComponentType.INDEPENDENT, args.item, null)
    }

    private fun logClick(elementType: ElementType, componentType: ComponentType, elementName: String, componentName: String?) {
        val bundle = bundleOf(
            "component_type" to componentType.value,
            "element_type" to elementType.value,
            "element_name" to elementName,
            "item_brand" to appType.value,
            "screen_class" to callingClass.simpleName
        )
        // Only section clicks pass a component name; for the others the key is left out of the
        // bundle instead of holding null.
        componentName?.let {
            bundle.putString("component_name", it)
        }
        googleAnalytics.logEvent("click", bundle)
    }
}
