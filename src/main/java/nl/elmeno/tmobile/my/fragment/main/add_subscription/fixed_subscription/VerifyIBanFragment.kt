/*
 * Collects an account number and sends it for verification, then navigates on the result. The
 * verify button is enabled only while the input is exactly five characters long. A click pushes a
 * DetailsInput into resultSubject, which onResume connects to the view model through
 * processInputs. View states toggle the progress overlay and reset the button. View effects show
 * one of two error dialogs or move to the address step with the returned email and iban merged
 * into the incoming details. All subscriptions go into pauseDisposables and are rebuilt on every
 * resume.
 */
package nl.elmeno.tmobile.my.fragment.main.add_subscription.fixed_subscription

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AddThuisSubscriptionViewModel
import unnamed.VerificationCodeEffect
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.Browser
import unnamed.CrashlyticsLogger
import unnamed.CustomerAddressDetails
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.ErrorState
import unnamed.EventSubject
import unnamed.IconRes
import unnamed.IdRes
import unnamed.KeyboardVisibilityDetector
import unnamed.LayoutIds
import unnamed.Loading
import unnamed.MultipleFixedAccountEvent
import unnamed.NotFoundEvent
import unnamed.StringRes
import unnamed.StringResource
import unnamed.SubscriptionAddressDestination
import unnamed.SuccessState
import unnamed.VerifyIBanBinding
import unnamed.DetailsInput
import unnamed.Input
import unnamed.AddThuisViewModelFactory
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxkotlin.subscribeBy
import unnamed.plusAssign

class VerifyIBanFragment : BaseMainFragment<VerifyIBanBinding>() {

    private lateinit var viewModel: AddThuisSubscriptionViewModel

    /**
     * Reads the details passed through newInstance. On Android 13 and later it uses the typed
     * getParcelable overload, and on older versions the untyped one. It is null when there are no
     * arguments or the stored value was null.
     */
    private val parameters by lazy {
        arguments?.let {
            if (SDK_INT >= TIRAMISU) it.getParcelable(
                PARAM_CUSTOMER_PARAMS,
                CustomerAddressDetails::class.java
            )
            else it.getParcelable<CustomerAddressDetails>(PARAM_CUSTOMER_PARAMS)
        }
    }

    /**
     * Created with the fragment, so clicks made before onResume wires it to the view model still
     * reach the same subject instance.
     */
    private val resultSubject = EventSubject.create<Input>()

    private val dialogIconRes: Int = IconRes.ic_dialog_iban

    override val resultType: BaseMainFragment.ResultType = BaseMainFragment.ResultType.STARS

    override val layoutId: Int = LayoutIds.li_internetkoppelen_same_ibqan_single_zip

    override val headerMode: BaseMainFragment.HeaderMode
        get() = BaseMainFragment.HeaderMode.Neither

    override val screenName get() = "adres_wijzigen"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The session is checked before the view null check, so a missing session returns
        // noSessionView whatever super produced, and viewModel stays uninitialized.
        val session = services.session ?: return noSessionView(view)
        if (view != null) {
            // Panning keeps the focused input visible when the keyboard opens, instead of resizing
            // the layout.
            activity?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )

            viewModel = ViewModelProvider(this, AddThuisViewModelFactory(session.capi)).get(AddThuisSubscriptionViewModel::class.java)

            // Starts disabled, and only the text watcher registered in onResume enables it.
            binding.btnVerify.isEnabled = false
            // One shared listener serves three views, and onClick tells them apart by view id.
            binding.btnVerify.setOnClickListener(clickListener)
            binding.emptyLayout.setOnClickListener(clickListener)
            binding.ibanHint.setOnClickListener(clickListener)
        }
        return view
    }

    /**
     * Ids not matched below fall through without any effect.
     */
    private fun onClick(view: View) {
        when {
            view.id == IdRes.iban_hint -> {
                val title = getString(StringRes.address_question_title)
                showInfoDialog(title, getString(StringRes.address_question_message))
            }
            view.id == IdRes.background || view.id == IdRes.iban_back -> {
                activity?.onBackPressed()
            }
            view.id == IdRes.btn_verify -> {
                binding.btnVerify.reveal()
                // Keeps every field of the incoming details and replaces only iBan. For example,
                // details holding an email and input "12345" become the same email with iBan
                // "12345". Without incoming details, only iBan is set.
                resultSubject.onNext(
                    DetailsInput(
                        parameters?.copy(iBan = binding.accountNumber.input.toString())
                            ?: CustomerAddressDetails(iBan = binding.accountNumber.input.toString())
                    )
                )
            }
        }
    }

    /**
     * Both buttons open a browser with an already resolved string. The first uses the
     * three-argument Browser and the contact button uses the two-argument one.
     */
    private fun showInfoDialog(title: String, message: String) {
        context?.let {
            DialogBuilder(
                dialogIconRes,
                title,
                message,
                DialogButton(
                    text = StringResource(StringRes.li_internetkoppelen_same_ibqan_single_zip_dialog_positive_button),
                    onClick = {
                        presenter().navigator().navigate(
                            Browser(
                                getString(StringRes.how_to_find_iban), true, true
                            )
                        )
                    }
                ),
                DialogButton(
                    text = StringResource(StringRes.contact),
                    onClick = {
                        presenter().navigator().navigate(
                            Browser(
                                getString(StringRes.contact_according_to_country_code), true
                            )
                        )
                    }
                )
            ).show(it)
        }
    }

    /**
     * The second button has an empty handler, so it adds no action beyond what DialogBuilder
     * itself does on a press.
     */
    private fun showErrorDialog(title: String, text: String) {
        context?.let {
            DialogBuilder(
                dialogIconRes,
                title,
                text,
                DialogButton(
                    text = StringResource(StringRes.contact),
                    onClick = {
                        presenter().navigator().navigate(
                            Browser(
                                getString(StringRes.contact_according_to_country_code), true
                            )
                        )
                    }
                ),
                DialogButton(
                    text = StringResource(StringRes.li_internetkoppelen_controller_unknown_username_error_button),
                    onClick = {}
                )
            ).show(it)
        }
    }

    /**
     * Hides the bottom info block while the keyboard is shown, freeing room for the input and
     * button.
     */
    private val keyboardVisibilityListener = object : KeyboardVisibilityDetector.VisibilityListener {
        override fun onKeyboardVisibilityChanged(visible: Boolean) {
            when (visible) {
                true -> binding.bottomInfoLayout.visibility = GONE
                false -> binding.bottomInfoLayout.visibility = VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()

        activity?.let { KeyboardVisibilityDetector.attach(it, keyboardVisibilityListener) }
        // A null editable maps to an empty string, so the length check always has text to measure.
        // "1234" and "123456" leave the button disabled, and "12345" enables it.
        pauseDisposables += binding.accountNumber.inputView.afterTextChangeEvents().map { it.editable ?: "" }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onNext = {
                    binding.btnVerify.isEnabled = it.length == 5
                }
            )
        // Without a view model (no session at creation), only the keyboard detector and text
        // watcher run, and clicks on verify reach no processor.
        if (!::viewModel.isInitialized) return
        // Loading shows the overlay. Success and error states both hide it and reset the button,
        // and so does a failure of the stream itself.
        pauseDisposables += viewModel.viewState()
            .subscribeBy(
                onError = { throwable: Throwable ->
                    binding.btnVerify.reset()
                    binding.progressLayout.visibility = GONE
                    CrashlyticsLogger.debugThrowable("SubscriptionChangeAddressFragment", "State", throwable)
                },
                onNext = { state ->
                    when (state) {
                        is Loading -> binding.progressLayout.visibility = VISIBLE
                        is SuccessState -> {
                            binding.btnVerify.reset()
                            binding.progressLayout.visibility = GONE
                        }
                        is ErrorState -> {
                            binding.progressLayout.visibility = GONE
                            binding.btnVerify.reset()
                        }
                    }
                }
            )
        // Every effect resets the button first, so the button is back to normal before any dialog
        // or navigation.
        pauseDisposables += viewModel.viewEffects()
            .subscribeBy(
                onError = { throwable: Throwable ->
                    CrashlyticsLogger.debugThrowable("SubscriptionChangeAddressFragment", "ViewEffect", throwable)
                },
                onNext = {
                    binding.btnVerify.reset()
                    when (it) {
                        is MultipleFixedAccountEvent -> {
                            showErrorDialog(getString(StringRes.multiple_found_title), getString(StringRes.multiple_found_message))
                        }
                        is NotFoundEvent -> {
                            showErrorDialog(getString(StringRes.dialog_no_result_title), getString(StringRes.dialog_no_result_message))
                        }
                        is VerificationCodeEffect -> {
                            binding.btnVerify.reset()
                            presenter().navigator().navigate(
                                SubscriptionAddressDestination(
                                    parameters?.copy(email = it.email, iBan = it.iban) ?: CustomerAddressDetails(
                                        email = it.email, iBan = it.iban
                                    )
                                )
                            )
                        }
                    }
                }
            )
        // Connected after the state and effect streams are subscribed, so responses to inputs
        // arrive at subscribers that are already active.
        pauseDisposables += viewModel.processInputs(resultSubject)
    }

    companion object {

        private const val PARAM_CUSTOMER_PARAMS = "parameters"

        /**
         * The parameter may be null. The parameters property then resolves to null, and the verify
         * click and navigation build fresh details instead.
         */
        fun newInstance(parameter: CustomerAddressDetails?) = VerifyIBanFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    PARAM_CUSTOMER_PARAMS,
                    parameter
                )
            }
        }
    }

    /**
     * Initialized at construction, so it is ready before onCreateView attaches it to the three
     * views.
     */
    private val clickListener = View.OnClickListener(this::onClick)

}
