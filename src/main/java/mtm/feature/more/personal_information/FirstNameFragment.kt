package mtm.feature.more.personal_information

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject
import unnamed.AppBottomSheet
import unnamed.AppTheme
import unnamed.FirstNameViewState
import unnamed.LocaleManager
import unnamed.R

/**
 * The dialog in which the user changes the first name on record: a field prefilled with the
 * current first name and a button that sends it. A saved name closes the dialog; a failed send
 * keeps it open with an error.
 */
class FirstNameFragment : AppBottomSheet() {

    private val inputs = PublishSubject.create<FirstNameInput>()

    private val subscriptions = CompositeDisposable()

    private val state = mutableStateOf(FirstNameViewState())

    private val sendFailed = mutableStateOf(false)

    /** Made for the signed-in line; Thuis lines send the name through their own client. */
    private val viewModel: FirstNameViewModel by lazy {
        val session = LocaleManager.model.session!!
        FirstNameViewModel(session.getCapi().capiResources, session.user.isThuisLine)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent(FirstNameContentLambda(this@FirstNameFragment).content)
        }

    override fun onStart() {
        super.onStart()
        subscriptions += viewModel.processInputs(inputs)
        subscriptions += viewModel.viewState2().subscribe({ state.value = it }, FirstNameErrorLogger)
        subscriptions += viewModel.viewEffects().subscribe({ effect ->
            when (effect) {
                is FirstNameState.FillName -> inputs.onNext(FirstNameInput.Input(effect.firstName))
                is FirstNameState.Success -> FirstNameCommitAction(true, this).invoke()
                FirstNameState.Empty -> sendFailed.value = true
            }
        }, FirstNameDismissErrorLogger)
    }

    override fun onStop() {
        subscriptions.clear()
        super.onStop()
    }

    @Composable
    fun FirstNameContent() {
        AppTheme {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(stringResource(R.string.first_name_title), style = MaterialTheme.typography.titleLarge)
                OutlinedTextField(
                    value = state.value.input,
                    onValueChange = {
                        sendFailed.value = false
                        inputs.onNext(FirstNameInput.Input(it))
                    },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                if (sendFailed.value) {
                    Text(stringResource(R.string.first_name_error), color = MaterialTheme.colorScheme.error)
                }
                Button(
                    onClick = { inputs.onNext(FirstNameInput.Send(state.value.input)) },
                    enabled = !state.value.isLoading && state.value.input.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.first_name_save))
                }
            }
        }
    }

    companion object {
        internal fun getViewModel(fragment: FirstNameFragment): FirstNameViewModel = fragment.viewModel
    }
}
