package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Whether the sheet of [BottomSheet] is shown. */
enum class BottomSheetState { Visible, Hidden }

/** DEFAULT: a list sheet with its action in the title row; DIALOG: a bordered card with the action below. */
enum class BottomSheetType { DEFAULT, DIALOG }

/** One row of a [BottomSheet]; id is the caller's own key for the row. */
data class BottomSheetItem(
    val id: Int,
    val title: String,
    val subtitle: String? = null,
    @DrawableRes val icon: Int? = null,
    @DrawableRes val trailingIcon: Int? = null,
    val iconDescription: String? = null,
    val textColor: Color? = null
)

/** What a [BottomSheet] shows and whom it tells about clicks and dismissal. */
class BottomSheetProperties(
    val bottomSheetType: BottomSheetType = BottomSheetType.DEFAULT,
    val title: String? = null,
    val bottomSheetItems: List<BottomSheetItem> = emptyList(),
    val bottomSheetAction: (@Composable () -> Unit)? = null,
    /** Gets the index of the clicked row. */
    val onBottomSheetItemClick: (Int) -> Unit = {},
    val onBottomSheetDismissed: () -> Unit = {},
    /** The sheet's shape outside the dialog style; rounded top corners as the material sheet has. */
    val shape: Shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
    val skipPartiallyExpanded: Boolean = true,
    /** The two-option sheet that replaces the list while it is visible; null for none. */
    val samenProperties: OptionBottomSheet? = null
)
