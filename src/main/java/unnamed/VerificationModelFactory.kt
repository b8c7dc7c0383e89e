package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the SMS verification store of a screen, with the texts, session, sign-in scope and calls it uses. */
class VerificationModelFactory(
    private val texts: CapiTextProvider,
    private val session: CapiSession?,
    private val scope: String,
    private val repository: VerificationRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        VerificationCodeViewModel(texts, session, scope, repository) as T
}
