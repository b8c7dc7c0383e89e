package unnamed

import android.view.View

/** Used to create platform specific [p06] instances. */
internal fun interface PlatformTextInputFactory<out T : p06> {
  /**
   * Builds one instance for the given text input and its host view.
   */
  fun create(
    platformTextInput: o06,
    view: View,
  ): T
}
