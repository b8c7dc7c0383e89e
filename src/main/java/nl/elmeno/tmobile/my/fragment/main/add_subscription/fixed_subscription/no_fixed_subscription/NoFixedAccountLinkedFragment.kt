/*
 * Shows the screen for when no fixed-line account is linked to an address, with the address in a
 * card and buttons to leave the flow or go back. onCreateView builds the shared add-subscription
 * view model and wires the clicks. onResume then handles the one-time "source" flag, fills the
 * card from the view model's state and connects the input subject. If there is no session, the
 * view model is never created and onResume stops before subscribing.
 */
package nl.elmeno.tmobile.my.fragment.main.add_subscription.fixed_subscription.no_fixed_subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AddThuisSubscriptionViewModel
import unnamed.BackToMainActionEvent
import unnamed.AddThuisViewModelFactory
import unnamed.CardOutline
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.Input
import unnamed.SuccessState
import unnamed.AddThuisState
import unnamed.Browser
import unnamed.NoFixedAccountLinkedBinding
import io.reactivex.subjects.PublishSubject
import unnamed.R
import unnamed.StringResource
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class NoFixedAccountLinkedFragment : BaseMainFragment<NoFixedAccountLinkedBinding>() {

    companion object Factory {
        /**
         * The keys "source" and "ADDRESS" must match the ones read in onResume; the address may be
         * null.
         */
        fun newInstance(comingFromApp: Boolean, address: String?) = NoFixedAccountLinkedFragment().apply {
            arguments = Bundle().apply {
                putBoolean("source", comingFromApp)
                putString("ADDRESS", address)
            }
        }
    }

    private val eventSubject = PublishSubject.create<Input>()
    private lateinit var viewModel: AddThuisSubscriptionViewModel

    override val layoutId: Int
        get() = R.layout.no_fixed_account_linked

    override val screenName: String
        get() = ""

    override val headerMode: BaseMainFragment.HeaderMode
        get() = BaseMainFragment.HeaderMode.Neither

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        rootView?.let {
            // Returning early here leaves viewModel uninitialized, which is why onResume checks it
            // before subscribing.
            val session = services.session ?: return noSessionView(rootView)
            // The provider is scoped to this fragment, and the factory gives the view model the
            // session's capi.
            viewModel = ViewModelProvider(this, AddThuisViewModelFactory(session.capi)).get(AddThuisSubscriptionViewModel::class.java)

            binding.addressCard.infoButton.setOnClickListener { showConfirmDialog() }
            binding.primaryButton.setOnClickListener(clickListener())
            binding.secondaryButton.setOnClickListener(clickListener())

            // View shadow
            val cardOutlineProvider = CardOutline()

            binding.addressCard.root.outlineProvider = cardOutlineProvider

            // Elevation
            val factor = resources.displayMetrics.density
            // Elevation is in pixels, so 2 is scaled by density to give 2dp: on a 3.0 density
            // screen it becomes 6px. The shadow follows the outline provider set just above.
            binding.addressCard.root.elevation = 2 * factor
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()

        // When arguments exist but the flag is false or absent, the screen leaves at once for the
        // main screen. The flag is removed after the first check, so a later resume finds it
        // absent and also navigates away. If arguments are null, the comparison gives null and
        // nothing happens.
        if(arguments?.getBoolean("source", false) == false)
            presenter().navigator().navigate(BackToMainActionEvent)
        arguments?.remove("source")

        if (!::viewModel.isInitialized) return

        pauseDisposables += viewModel.viewState().subscribeBy(
                onError = {},
                onNext = { state ->
                    if (state is SuccessState<AddThuisState>) {
                        // An empty or null address from the view model falls back to the address
                        // passed in newInstance, which may itself be null.
                        if(state.data.details.address.isNullOrEmpty())
                            binding.addressCard.addressText.text = arguments?.getString("ADDRESS")
                        else binding.addressCard.addressText.text = state.data.details.address
                    }
                })


        // Inputs pushed into eventSubject reach the view model through this call; the disposable
        // goes into the same container as the state subscription.
        pauseDisposables += viewModel.processInputs(eventSubject)
    }

    /** The primary button leaves the flow for the home screen; the secondary one goes back to change the address. */
    private fun clickListener() = View.OnClickListener { view ->
        when (view.id) {
            R.id.primary_button -> navigator.navigate(BackToMainActionEvent)
            R.id.secondary_button -> activity?.onBackPressed()
        }
    }

    /**
     * Does nothing when the fragment has no context. Confirm opens the info URL in the browser
     * destination; cancel has an empty action.
     */
    fun showConfirmDialog() {
        context?.let { context ->
            val dialogBuilder = DialogBuilder(
                    icon = R.drawable.ic_dialog_info,
                    title = getString(R.string.no_fixed_account_dialog_title),
                    subTitle = "",
                    primaryButton = DialogButton(
                            StringResource(R.string.no_fixed_account_dialog_confirm),
                            R.color.dialog_button_primary) {
                        navigator.navigate(Browser(getString(R.string.no_fixed_account_info_url), true, true))
                    },
                    secondaryButton = DialogButton(
                            StringResource(R.string.no_fixed_account_dialog_cancel),
                            R.color.dialog_button_secondary) {})
            dialogBuilder.show(context)
        }
    }
}
