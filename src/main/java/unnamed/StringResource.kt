package unnamed

import android.content.Context
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * Text read from a string resource; without a context there is no text.
 */
@Parcelize
data class StringResource(@param:StringRes val id: Int) : SubscriptionLabel() {
    override fun label(context: Context?): CharSequence? = context?.getText(id)
}
