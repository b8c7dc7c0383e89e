/*
 * Collects a date of birth through a date picker for an address whose postal code, house number
 * and addition arrive as arguments. It sends them to the shared add-subscription view model as an
 * AddFixed input. onCreateView builds the view model, the picker and the click handlers. onResume
 * ties the next button's enabled state to the field text, subscribes to effects and state, and
 * only then connects the input subject. Each NavigateWithDetails effect is routed by its
 * FixedCount to the next screen; the loading indicator shown on "next" is hidden by any effect or
 * error.
 */
package nl.elmeno.tmobile.my.fragment.main.add_subscription.nofixedlinkedsubscription

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AddFixed
import unnamed.AddThuisSubscriptionViewModel
import unnamed.ThuisVerifyIBan
import unnamed.SubscriptionAddressDestination
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.BirthDateVerificationBinding
import unnamed.AddThuisViewModelFactory
import unnamed.CustomerAddressDetails
import unnamed.FallbackInstanceHolder
import unnamed.FixedCount
import unnamed.Input
import unnamed.KeyboardVisibilityDetector.KeyboardHelper
import unnamed.SuccessState
import unnamed.AddThuisState
import unnamed.CrashlyticsLogger
import unnamed.DialogBuilder
import unnamed.DialogButton
import unnamed.StringResource
import unnamed.NavigateWithDetails
import io.reactivex.subjects.PublishSubject
import unnamed.R
import unnamed.ShowNoFixedAccountLinked
import unnamed.Tags
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxkotlin.subscribeBy
import unnamed.plusAssign

class BirthDateVerificationFragment : BaseMainFragment<BirthDateVerificationBinding>() {

    companion object Factory {
        /**
         * The addition is optional and stored as null when absent; the readers below return null
         * for any missing key.
         */
        fun newInstance(postalCode: String, houseNo: String, addition: String?) = BirthDateVerificationFragment().apply {
            arguments = Bundle().apply {
                putString("key_post_code", postalCode)
                putString("key_house_no", houseNo)
                putString("key_addition", addition)
            }
        }
    }

    private val eventSubject = PublishSubject.create<Input>()
    private fun addition() = arguments?.getString("key_addition")
    private fun houseNo() = arguments?.getString("key_house_no")
    private fun postCode() = arguments?.getString("key_post_code")

    private lateinit var viewModel: AddThuisSubscriptionViewModel

    override val headerMode: BaseMainFragment.HeaderMode = BaseMainFragment.HeaderMode.Neither
    override val resultType: BaseMainFragment.ResultType = BaseMainFragment.ResultType.MORE_SECOND_LEVEL
    override val layoutId: Int = R.layout.birth_date_verification
    override val tags: List<Tags> = listOf(Tags.ADD_SUBSCRIPTION)
    override val screenName: String
        get() = "birthdate_verificaion"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Today's date is the picker's initial selection; Calendar.MONTH is 0-based, the same as
        // DatePickerDialog expects.
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        rootView?.let {
            val session = services.session ?: return noSessionView(rootView)
            viewModel = ViewModelProvider(this, AddThuisViewModelFactory(session.capi)).get(AddThuisSubscriptionViewModel::class.java)

            binding.backButton.setOnClickListener(clickListener())
            binding.closeButton.setOnClickListener(clickListener())
            binding.infoLink.setOnClickListener(clickListener())

            val textField = binding.dateOfBirthBoxInputField.inputView
            // With focus disabled the soft keyboard does not open for typing, so the date text
            // comes from the picker set through the click listeners below.
            textField.isFocusable = false
            textField.isFocusableInTouchMode = false
            textField.isClickable = false
            textField.isCursorVisible = false


            val datePickerDialog = context?.let {
                DatePickerDialog(it, { _, selectedYear, monthOfYear, dayOfMonth ->
                    // Formats the picked date as dd/MM/yyyy
                    val mon = if (monthOfYear < 9) String.format("%02d", monthOfYear + 1) else (monthOfYear + 1).toString()
                    // monthOfYear is 0-based, so 1 is added and single digits are padded. For
                    // example, year 1990, monthOfYear 2 and day 5 give "05/03/1990".
                    val days = if (dayOfMonth < 10) String.format("%02d", dayOfMonth) else dayOfMonth.toString()
                    val selectedDate = "$days/$mon/$selectedYear"
                    binding.dateOfBirthBoxInputField.inputView.setText(selectedDate)
                }, year, month, day)
            }

            datePickerDialog?.datePicker?.setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS)
            // Caps the picker at the current moment so no future birth date can be chosen.
            datePickerDialog?.datePicker?.maxDate = System.currentTimeMillis()

            // Setting Click Events
            binding.dateOfBirthBoxInputField.inputView.setOnClickListener {
                // The picker is built once per view, so each tap reshows the same dialog, which
                // keeps the last chosen date.
                datePickerDialog?.show()
            }
            binding.dateOfBirthBoxInputField.setOnClickListener {
                datePickerDialog?.show()
            }

            // The send action hides the keyboard and presses next only if it is enabled, returning
            // true to consume the action. Other actions return false so the default handling
            // applies.
            binding.dateOfBirthBoxInputField.inputView.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    KeyboardHelper.hideKeyboard(binding.dateOfBirthBoxInputField)
                    if (binding.nextButton.isEnabled)
                        binding.nextButton.callOnClick()
                    true
                } else {
                    false
                }
            }
            binding.nextButton.setOnClickListener {
                binding.loadingIndicator.visibility = View.VISIBLE
                // The loading indicator stays visible until an effect or an effect error arrives
                // in onResume.
                eventSubject.onNext(AddFixed(postCode().toString(), houseNo().toString(),
                        binding.dateOfBirthBoxInputField.inputView.text.toString(), ""))
            }
        }

        return rootView
    }

    /** Back and close return to the address screen; the info link tells why the date of birth is asked. */
    private fun clickListener() = View.OnClickListener { view ->
        when (view.id) {
            // Both buttons share the back behaviour, which returns to the previous screen.
            R.id.back_button, R.id.close_button -> activity?.onBackPressed()
            R.id.info_link -> context?.let {
                DialogBuilder(R.drawable.ic_dialog_info, StringResource(R.string.birth_date_info_title), StringResource(R.string.birth_date_info_message),
                        DialogButton(StringResource(R.string.ok), R.color.dialog_button_primary) {}).show(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Enables the next button once a date has been entered
        val dateOfBirthTexts = binding.dateOfBirthBoxInputField.inputView.afterTextChangeEvents()
                .map { c -> c.editable ?: "" }
                .observeOn(AndroidSchedulers.mainThread())

        // An empty field disables next, and a stream error also leaves it disabled.
        pauseDisposables += dateOfBirthTexts.subscribeBy(
                onError = { binding.nextButton.isEnabled = false },
                onNext = { c -> binding.nextButton.isEnabled = c.toString().isNotEmpty() }
        )

        // This text subscription is already in place, but without a session the view model streams
        // are skipped.
        if (!::viewModel.isInitialized) return

        /**
         * Handling loading/ error/ success
         */
        pauseDisposables += viewModel.viewEffects().subscribeBy(
                onError = { throwable ->
                    binding.loadingIndicator.visibility = View.GONE
                    CrashlyticsLogger.logError("SubscriptionChangeAddressFragment", "State", throwable)
                },
                onNext = { state ->
                    binding.loadingIndicator.visibility = View.GONE
                    if (state is NavigateWithDetails)
                        when (state.fixedCount) {
                            // Passing true as the first argument lets NoFixedAccountLinkedFragment
                            // stay on its first resume instead of leaving for the main screen; the
                            // address sent is whatever the address text shows.
                            FixedCount.NONE -> navigator.navigate(ShowNoFixedAccountLinked(true, binding.addressText.text.toString()))
                            // A single match goes to the address screen with matchCount 1, plus
                            // the email, the address arguments and the entered date of birth.
                            FixedCount.ONE -> navigator.navigate(SubscriptionAddressDestination(CustomerAddressDetails(email = state.email, matchCount = 1, postalCode = postCode(), houseNo = houseNo(), addressAdditional = addition(), dob = binding.dateOfBirthBoxInputField.input.toString())))
                            // Several matches go to IBAN verification with the same details, but
                            // no matchCount is set.
                            FixedCount.TWO_OR_MORE -> navigator.navigate(ThuisVerifyIBan(CustomerAddressDetails(email = state.email, postalCode = postCode(), houseNo = houseNo(), addressAdditional = addition(), dob = binding.dateOfBirthBoxInputField.input.toString())))
                            // Any FixedCount not listed here falls to the else branch, which opens
                            // IBAN verification without details.
                            FixedCount.NO_CONTRACT_FOUND -> navigator.navigate(FallbackInstanceHolder)
                            else -> navigator.navigate(ThuisVerifyIBan())
                        }
                }
        )

        pauseDisposables += viewModel.viewState().subscribeBy(
                onError = {},
                onNext = { state ->
                    if (state is SuccessState<AddThuisState>) {
                        // A blank address falls back to postal code and house number joined by a
                        // space, for example "1234AB 10".
                        if (!state.data.details.address.isNullOrBlank())
                            binding.addressText.text = state.data.details.address
                        else binding.addressText.text = "${postCode()} ${houseNo()}"
                    }
                }
        )

        // eventSubject is a PublishSubject, which does not replay, so only inputs emitted while
        // processInputs is subscribed to it can reach the view model.
        pauseDisposables += viewModel.processInputs(eventSubject)
    }
}
