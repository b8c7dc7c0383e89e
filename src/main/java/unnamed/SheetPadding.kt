package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The insets of a bottom sheet's content and the space between its rows, in dp. */
@Parcelize
data class SheetPadding(
    val top: Int,
    val start: Int,
    val bottom: Int,
    val end: Int,
    val itemSpacing: Int,
) : Parcelable
