package unnamed

import androidx.annotation.DimenRes

/** The size of a list panel as dimension resources: its height and its start and end margins. */
data class PanelDimensions(
    @DimenRes val height: Int,
    @DimenRes val marginStart: Int,
    @DimenRes val marginEnd: Int,
)
