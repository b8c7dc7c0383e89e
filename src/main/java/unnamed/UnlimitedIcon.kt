package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 * A caption led by an icon (such as the unlimited sign); the icon is drawn as an image span in
 * front of the text. Without a context only the caption is given.
 */
@Parcelize
data class UnlimitedIcon(
    val caption: TextResolver,
    @param:DrawableRes val resourceId: Int,
) : TextResolver() {
    override fun label(context: Context?): CharSequence? {
        val text = caption.label(context) ?: ""
        if (context == null) return text
        return SpannableStringBuilder("  ").append(text).apply {
            setSpan(ImageSpan(context, resourceId), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
