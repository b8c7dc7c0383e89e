/*
 * Lets a view register a back-press owner that its descendant views can look up. The lookup checks
 * this view's tag first and then each View parent, so the nearest registered owner wins.
 */
package unnamed

import android.view.View

val View.onBackPressedOwner: BackPressOwner?
    get() = generateSequence(this) { it.parent as? View }.mapNotNull {
        // Returns null when neither the view nor any View ancestor has this tag set.
        it.getTag(
            R.id.back_pressed_owner
        ) as? BackPressOwner
    }.firstOrNull()

fun View.setOnBackPressedOwner(onBackPressedDispatcherOwner: BackPressOwner) {
    setTag(R.id.back_pressed_owner, onBackPressedDispatcherOwner)
}
