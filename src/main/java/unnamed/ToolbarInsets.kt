package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Lets [toolbar] take the status bar's height as its top padding, read from the window insets that
 * reach [root], so a screen drawn behind the status bar keeps its toolbar below it.
 */
fun applyToolbarInsets(root: View, toolbar: View) {
    ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
        toolbar.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        insets
    }
}
