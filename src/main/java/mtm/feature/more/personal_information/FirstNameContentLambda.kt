/*
 * Exposes the fragment's FirstNameContent composable as a lambda that Compose can host.
 */
package mtm.feature.more.personal_information

import androidx.compose.runtime.Composable

class FirstNameContentLambda(
    private val fragment: FirstNameFragment
) {
    val content: @Composable () -> Unit = {
        fragment.FirstNameContent()
    }
}
