/*
 * Renders a Material 3 top app bar with a centred title area and an optional back button, all
 * driven by an ActionBarProperties value. The title slot stacks an optional title over an optional
 * subtitle. The navigation slot shows a clickable back image only when backButton has a non-null
 * onClick, and that same check sets the title row's end padding. Callers can swap the back icon
 * through backIconRes, which otherwise defaults to R.drawable.ic_back.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * TopAppBar is an experimental Material 3 API, so this opt-in is needed for the call to compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionBar(actionBarProperties: ActionBarProperties, backIconRes: Int? = null) {
    // Nothing is remembered between recompositions; every value is read from actionBarProperties
    // on each call. Container and title colours follow the theme's background and onBackground,
    // while the navigation icon colour is fixed to white.
    TopAppBar(
        title = {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    // Leave room on the end side when a back button is shown
                    .padding(end = (if (actionBarProperties.backButton?.onClick != null) 20 else 0).dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The column fills the row, so title and subtitle are centred both ways; when both
                // are null it stays empty and the bar shows no text.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.fillMaxSize()
                ) {
                    val title = actionBarProperties.title
                    // Copying the property into a local lets the null check smart-cast it to a
                    // non-null String for Text.
                    if (title != null) {
                        Text(
                            text = title,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }

                    val subtitle = actionBarProperties.subtitle
                    if (subtitle != null) {
                        Text(
                            text = subtitle,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        },
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(Color.Gray),
        navigationIcon = {
            val onBack = actionBarProperties.backButton?.onClick
            if (onBack != null) {
                // The box spans the bar's height and pins the icon to the start edge, so the icon
                // sits vertically centred.
                Box(
                    modifier = Modifier.fillMaxHeight(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The content description is always Back, even when a custom backIconRes is
                    // drawn.
                    Image(
                        painter = painterResource(backIconRes ?: R.drawable.ic_back),
                        contentDescription = "Back",
                        modifier = Modifier.clickable {
                            // This calls the handler captured when the slot was composed, so a new
                            // onClick takes effect on the next recomposition.
                            onBack()
                        }
                    )
                }
            }
        },
        actions = {},
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.background,
            navigationIconContentColor = Color.White,
            titleContentColor = MaterialTheme.colorScheme.onBackground
        )
    )
}
