/*
 * Extends de4 with access to an AndroidX OnBackPressedDispatcher.
 */
package unnamed

import androidx.activity.OnBackPressedDispatcher

interface rj5 : de4 {
  val onBackPressedDispatcher: OnBackPressedDispatcher
}
