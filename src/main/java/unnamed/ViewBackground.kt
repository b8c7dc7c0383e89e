/*
 * Sets a view's background from its list position, adding a panel indicator on top unless the
 * properties say NONE.
 */
package unnamed

import android.view.View

fun View.applyBackground(properties: PanelViewModel.ListPosition.DecorationProperties, position: PanelViewModel.ListPosition) {
    context.run {
        var drawable = position.drawBackground(this, properties)
        if (properties.panelIndicator != DecorationPlacement.NONE) {
            drawable = properties.panelIndicator.decorate(this, drawable, properties)
        }

        this@applyBackground.background = drawable
    }
}
