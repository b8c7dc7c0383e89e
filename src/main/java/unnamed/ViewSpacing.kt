package unnamed

import android.view.View

/** Sets the view's inner spacing (padding) to the given spacing, in pixels. */
fun View.applySpacing(spacing: Spacing) = setPadding(spacing.left, spacing.top, spacing.right, spacing.bottom)
