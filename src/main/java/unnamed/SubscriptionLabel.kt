/*
 * Sealed parcelable label that resolves to text for a context that may be null; resolve only
 * forwards to label, and the companion invoke builds plain-text labels.
 */
package unnamed

import android.content.Context
import android.os.Parcelable

sealed class SubscriptionLabel : Parcelable {
    abstract fun label(context: Context?): CharSequence?

    fun resolve(context: Context?): CharSequence? = label(context)

    companion object {
        /** Plain text as a label. */
        operator fun invoke(text: CharSequence?): SubscriptionLabel = CharText(text)
    }
}
