/*
 * Shows the first-name form in a Compose view inside the fragment's layout, driven by a
 * FirstNameViewModel built in onCreateView from the session's resources and whether the user has a
 * Thuis line. While resumed, the fragment copies each view state into a state flow that the
 * Compose content collects, and handles the view model's effects on the main thread. Typing and
 * the save button both go back to the view model as inputs. A fill-in effect is fed back as typed
 * input, success runs the commit action and an empty effect shows a toast.
 */
package mtm.feature.more.personal_information

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AppTheme
import unnamed.FirstNameViewModelFactory
import unnamed.FirstNameViewState
import unnamed.FragmentFirstNameBinding
import unnamed.R

/**
 * The screen where the user changes the first name the app greets them with. The field is filled
 * with the stored first name; saving sends it and closes the screen when it was stored.
 */
class FirstNameFragment : BaseMainFragment<FragmentFirstNameBinding>() {

    /**
     * Set in onCreateView; reading it earlier, through getViewModel as well, throws because it is
     * lateinit.
     */
    private lateinit var viewModel: FirstNameViewModel

    /** The view model's latest state, read by the Compose content. */
    private val state = MutableStateFlow(FirstNameViewState())

    override val layoutId: Int get() = R.layout.fragment_first_name

    override val screenName: String get() = "voornaam"

    override val headerMode: BaseMainFragment.HeaderMode get() = BaseMainFragment.HeaderMode.Neither

    override val resultType: BaseMainFragment.ResultType get() = BaseMainFragment.ResultType.MY_ACCOUNT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // checkNotNull throws IllegalStateException with this message when there is no session, so
        // the screen cannot open without one.
        val session = checkNotNull(capiSession) { "Session is null" }
        // Keyed to this fragment, so a recreated view gets the same view model back and the
        // factory's values are used only when it is first made.
        viewModel = ViewModelProvider(
            this,
            FirstNameViewModelFactory(session.api().resources, session.user.isThuisLine),
        )[FirstNameViewModel::class.java]
        binding.composeView.setContent(FirstNameContentLambda(this).content)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Effects first: the state's subscription loads the stored name, whose fill-in effect comes at
        // once when the name is cached.
        pauseDisposables.add(
            viewModel.viewEffects().observeOn(AndroidSchedulers.mainThread()).subscribe(::onEffect)
        )
        // A MutableStateFlow may be set from any thread; the collecting Compose content redraws
        // with the newest value, so a quick run of states shows only the last.
        pauseDisposables.add(viewModel.viewState().subscribe { state.value = it })
    }

    /**
     * FillName goes through the same Input as typing, so the stored name reaches the field the
     * same way typed text does, through the next view state.
     */
    private fun onEffect(effect: FirstNameState) {
        when (effect) {
            is FirstNameState.FillName -> viewModel.inputs.onNext(FirstNameInput.Input(effect.firstName))
            is FirstNameState.Success -> FirstNameCommitAction(true, this).invoke()
            FirstNameState.Empty -> Toast.makeText(context, R.string.first_name_error, Toast.LENGTH_LONG).show()
        }
    }

    /** Closes the screen, as the back key does. */
    fun dismiss() {
        activity?.onBackPressed()
    }

    @Composable
    fun FirstNameContent() {
        // collectAsState recomposes this content each time the flow gets a new state.
        val viewState = state.collectAsState().value
        AppTheme {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(text = stringResource(R.string.first_name_title))
                // The field shows only the view state's text, so a key press appears once the view
                // model has sent back a state holding it.
                OutlinedTextField(
                    value = viewState.input,
                    onValueChange = { viewModel.inputs.onNext(FirstNameInput.Input(it)) },
                    label = { Text(text = stringResource(R.string.first_name_label)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                )
                // While loading, the spinner takes the button's place, so a second send cannot be
                // tapped.
                if (viewState.isLoading) {
                    CircularProgressIndicator()
                } else {
                    // The click sends the text of this composition's state, which is what the
                    // field shows; blank text such as spaces keeps the button disabled.
                    Button(
                        onClick = { viewModel.inputs.onNext(FirstNameInput.Send(viewState.input)) },
                        enabled = viewState.input.isNotBlank(),
                    ) {
                        Text(text = stringResource(R.string.first_name_save))
                    }
                }
            }
        }
    }

    companion object {
        /** The view model of [fragment]; its screen must have been created. */
        @JvmStatic
        internal fun getViewModel(fragment: FirstNameFragment): FirstNameViewModel = fragment.viewModel
    }
}
