package unnamed

import android.os.Parcelable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.parcelize.Parcelize

/**
 * Space around a list item or view, in dp: top, bottom, left and right.
 */
@Parcelize
data class Spacing(
    val top: Int = 0,
    val bottom: Int = 0,
    val left: Int = 0,
    val right: Int = 0
) : Parcelable {

    companion object {
        /** The usual spacing in dp. */
        const val DEFAULT = 16

        /** Rows inset from the screen's sides, with no space between them. */
        @JvmField
        val Default = Spacing(0, 0, DEFAULT, DEFAULT)

        /** No space at all. */
        @JvmField
        val none = Spacing()

        @JvmStatic
        fun defaults() = Default

        @JvmStatic
        fun default() = Default

        // The same sizes for Compose screens.
        val horizontal: Dp = 16.dp
        val vertical: Dp = 12.dp
        val itemPadding: Dp = 8.dp
        val itemSpacing: Dp = 8.dp
        val headerTop: Dp = 24.dp
        val sectionTop: Dp = 24.dp
        val cornerRadius: Dp = 8.dp
    }
}

/** Other names the files use for [Spacing]. */
typealias Padding = Spacing
typealias Margins = Spacing
