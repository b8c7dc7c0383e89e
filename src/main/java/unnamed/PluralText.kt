package unnamed

import android.content.Context
import androidx.annotation.PluralsRes
import kotlinx.parcelize.Parcelize

/**
 * A plurals resource in the form for [quantity], formatted with [arg]; without a context there is
 * no text.
 */
@Parcelize
data class PluralText(
    @param:PluralsRes val id: Int,
    val quantity: Int,
    val arg: Int,
) : SubscriptionLabel() {
    override fun label(context: Context?): CharSequence? = context?.resources?.getQuantityString(id, quantity, arg)
}
