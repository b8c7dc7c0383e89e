/*
 * Holds two composable lambdas as mutable static fields. lambda1 draws a header with horizontal
 * and top padding and two strings, and lambda2 places lambda1 inside an AppCompatButton.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object AliasDetailSingletons {
    @JvmField
    var lambda1: @Composable () -> Unit =
        @Composable {
            val top = Dimens.topPadding
            subscriptionSettingHeader(
                Modifier
                    .padding(Dimens.horizontalPadding, top, Dimens.horizontalPadding),
                ErrorResult(AliasDetailStrings.primaryText),
                ErrorResult(AliasDetailStrings.secondaryText)
            )
        }

    @JvmField
    var lambda2: @Composable () -> Unit =
        @Composable {
            // lambda1 is read when lambda2 runs, so reassigning lambda1 changes what lambda2
            // shows.
            AppCompatButton(content = AliasDetailSingletons.lambda1)
        }
}
