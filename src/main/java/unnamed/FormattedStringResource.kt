package unnamed

import android.content.Context
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * A string resource with its places filled, in order, by the texts of [args], such as
 * "Termijn %1$s van %2$s" with "1" and "3".
 */
@Parcelize
data class FormattedStringResource(
    @param:StringRes val id: Int,
    val args: List<SubscriptionLabel>,
) : SubscriptionLabel() {
    // Without a context nothing can be read, so the text is empty.
    override fun label(context: Context?): CharSequence =
        context?.getString(id, *args.map { it.label(context)?.toString().orEmpty() }.toTypedArray()) ?: ""
}
