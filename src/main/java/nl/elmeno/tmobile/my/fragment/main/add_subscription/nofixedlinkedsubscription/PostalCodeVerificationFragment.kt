/*
 * Runs the postal code entry screen: it checks a postal code, a house number and an optional
 * addition, then passes them on. In onCreateView the view model is created and the buttons and
 * padding are set up. In onResume three live subscriptions are added to pauseDisposables: one
 * follows the text fields to enable or disable submit, one applies the view model's form state to
 * the fields, and one connects actionSubject to the view model. A submit click checks the fields
 * in order and marks the first one that fails. If all pass, it navigates with the trimmed values
 * and sends the same values as an AddressEvent.
 */
package nl.elmeno.tmobile.my.fragment.main.add_subscription.nofixedlinkedsubscription

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import java.util.regex.Pattern
import java.util.WeakHashMap
import android.content.res.ColorStateList
import mtm.lib.ui.inputfield.BoxInputField
import nl.elmeno.tmobile.my.R
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment.HeaderMode
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment.ResultType
import unnamed.AddressDestination
import unnamed.AddressViewModelFactory
import io.reactivex.rxjava3.functions.Function3
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.functions.Function
import unnamed.CrashlyticsLogger
import io.reactivex.rxjava3.core.Observable
import unnamed.PostalCodeBinding
import unnamed.PostalCodeFormState
import io.reactivex.subjects.PublishSubject
import unnamed.RequiredFeature
import unnamed.Spacing
import unnamed.StringResource
import unnamed.TextResolver
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent
import unnamed.applyPadding
import io.reactivex.rxjava3.kotlin.plusAssign
import unnamed.setError
import io.reactivex.rxkotlin.subscribeBy
import unnamed.plusAssign
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents

/**
 * Fragment class for the postal code input screen
 */

class PostalCodeVerificationFragment : BaseMainFragment<PostalCodeBinding>() {

    override val headerMode: HeaderMode = HeaderMode.Neither

    override val resultType: ResultType = ResultType.MORE_SECOND_LEVEL
      /**
       * Submit events go to the view model through this subject. A PublishSubject drops any event
       * sent before processInputs has subscribed to it in onResume.
       */
      private val actionSubject = PublishSubject.create<AddressEvent>()
      /**
       * This is assigned in onCreateView only when the base returns a view, and onResume reads it.
       */
      private lateinit var viewModel: PostalCodeViewModel
      /**
       * Holds each field's original hint colours while that field shows an error. The weak keys do
       * not keep a field alive.
       */
      private val defaultHintColors = WeakHashMap<BoxInputField, ColorStateList>()

    @LayoutRes
    override val layoutId: Int = R.layout.fragment_postal_code_verification

    override val requiredFeatures: List<RequiredFeature> = listOf(RequiredFeature.ADDRESS_LOOKUP)
    override val screenName: String? get() ="postal_code_verificaion"
    /**
     * Four digits with a non-zero first digit, an optional single space, then two letters. A pair
     * that starts with S may not be followed by A, D or S. For example, "1234 AB" passes and
     * "1234SA" fails.
     */
    private val postalCodePattern = "^[1-9][0-9]{3}[ ]?([A-RT-Za-rt-z][A-Za-z]|[sS][BCbcE-Re-rT-Zt-z])$"
    /**
     * Either "0" or digits with no leading zero, so "012" and an empty field both fail.
     */
    private val houseNumberPattern = "^(0|[1-9][0-9]*)$"
    /**
     * Up to nine letters, digits, whitespace or the characters . + - /, so an empty addition
     * passes.
     */
    private val additionPattern = "^[a-zA-Z0-9\\s\\.\\+\\-\\/]{0,9}$"

    /**
     * If super returns null, neither the view model nor the views are set up, and a later onResume
     * would then fail on viewModel.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.let {
            // Because the provider is scoped to this fragment, the same view model is returned
            // each time for the same fragment owner.
            viewModel = ViewModelProvider(this, AddressViewModelFactory(context)).get(PostalCodeViewModel::class.java)
            setupViews()
            it
        }
    }

    private fun setupViews() {
      binding.backButton.setOnClickListener(backClickListener)
      binding.closeButton.setOnClickListener(backClickListener)
      binding.submitButton.setOnClickListener { onSubmitClicked(it) }

      with(Spacing(0, 0, 0, 0)) {
        binding.inputCode.inputView.applyPadding(this)
        binding.houseNo.inputView.applyPadding(this)
        binding.addition.inputView.applyPadding(this)
      }
    }

    override fun onResume() {
        super.onResume()
        // combineLatest emits only after each field has emitted, and afterTextChangeEvents emits
        // the current text on subscribe, so the button state is set at once. The mappers turn a
        // null editable into an empty one, and cast lets all three fit CharSequenceTripleCombiner.
        pauseDisposables.add(Observable.combineLatest(
            binding.inputCode.inputView.afterTextChangeEvents().map(InputCodeTextMapper).cast(CharSequence::class.java),
            binding.houseNo.inputView.afterTextChangeEvents().map(HouseNoTextMapper).cast(CharSequence::class.java),
            binding.addition.inputView.afterTextChangeEvents().map(AdditionTextMapper).cast(CharSequence::class.java),
            CharSequenceTripleCombiner
        )
            .subscribe({ (postalCode, houseNo, _) ->
                binding.submitButton.isEnabled = !postalCode.isNullOrEmpty() && !houseNo.isNullOrEmpty()
            },{
                // A stream error leaves submit enabled and ends this subscription, so the checks
                // in onSubmitClicked become the only gate.
                binding.submitButton.isEnabled = true
            }))
        // Errors from the view state are logged through ErrorLogger and are not rethrown.
        pauseDisposables += viewModel.viewState().subscribeBy(onError = ErrorLogger, onNext = this::applyFormState)
        // The events that onSubmitClicked pushes into actionSubject reach the view model through
        // this call.
        pauseDisposables += viewModel.processInputs(actionSubject)


    }

    /**
     * private object to map the stream of text events to Editable type and absorb null values.
     */
    private object InputCodeTextMapper : Function<TextViewAfterTextChangeEvent, Editable> {
        override fun apply(it: TextViewAfterTextChangeEvent): Editable =  it.editable ?: SpannableStringBuilder()
    }

    /**
     * private object to map the stream of text events to Editable type and absorb null values.
     */
    private object HouseNoTextMapper : Function<TextViewAfterTextChangeEvent, Editable> {
        override fun apply(it: TextViewAfterTextChangeEvent): Editable =  it.editable ?: SpannableStringBuilder()
    }

    /**
     * private object to map the stream of text events to Editable type and absorb null values.
     */
    private object AdditionTextMapper : Function<TextViewAfterTextChangeEvent, Editable> {
        override fun apply(it: TextViewAfterTextChangeEvent): Editable =  it.editable ?: SpannableStringBuilder()
    }

    /**
     * private object used to combine three streams of charsequence into a triple of the three
     * charsequence values
     */
    private object CharSequenceTripleCombiner : Function3<CharSequence, CharSequence, CharSequence, Triple<CharSequence, CharSequence, CharSequence>> {
        /**
         * The order is postal code, house number, addition, which matches the destructuring in
         * onResume, where the addition is ignored.
         */
        override fun apply(t1: CharSequence, t2: CharSequence, t3: CharSequence):
                Triple<CharSequence, CharSequence, CharSequence> = Triple(t1, t2, t3)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * For each field, a null or empty state value clears that field's error and leaves its text
     * alone; any other value replaces the field input.
     */
    private fun applyFormState(state: PostalCodeFormState) {
        when {
            state.postalCode.isNullOrEmpty() -> setInputCodeError(null)
            else -> binding.inputCode.input = state.postalCode
        }

        when {
            state.houseNo.isNullOrEmpty() -> setHouseNoError(null)
            else -> binding.houseNo.input = state.houseNo
        }

        when {
            state.addition.isNullOrEmpty() -> setAdditionError(null)
            else -> binding.addition.input = state.addition
        }
    }

    /**
     * The regexes check the raw text before trimming. So "1234AB " with a trailing space fails the
     * postal check, even though navigation would trim it. Only the first field that fails gets an
     * error, and the fields before it are cleared. For example, a bad postal code marks only the
     * postal field and leaves any earlier house number error in place.
     */
    private fun onSubmitClicked(view: View) {

        when {

            !Pattern.matches(postalCodePattern, binding.inputCode.inputView.text) -> {
                setInputCodeError(StringResource(R.string.invalidPostalCode))
            }

            !Pattern.matches(houseNumberPattern, binding.houseNo.inputView.text) -> {
                setInputCodeError(null)
                setHouseNoError(StringResource(R.string.invalidNumber))
            }

            !Pattern.matches(additionPattern, binding.addition.inputView.text) -> {
                setInputCodeError(null)
                setHouseNoError(null)
                setAdditionError(StringResource(R.string.invalidNumber))
            }

            else -> {
                setInputCodeError(null)
                setHouseNoError(null)
                setAdditionError(null)
                // Navigation happens before the event is sent. Each value is read and trimmed
                // again for each call.
                navigator.navigate(AddressDestination(binding.inputCode.inputView.text.toString().trim(),
                        binding.houseNo.inputView.text.toString().trim(), binding.addition.inputView.text.toString().trim()))
                actionSubject.onNext(AddressEvent.Address(binding.inputCode.inputView.text.toString().trim(),
                        binding.houseNo.inputView.text.toString().trim(), binding.addition.inputView.text.toString().trim()))

            }
        }
    }

    /**
     * A non-null resolver sets the error text and the error styling; passing null, the default,
     * clears both.
     */
    fun setInputCodeError(itemErrorTextRes: TextResolver? = null) {
        binding.inputCode.setError(itemErrorTextRes)
        when {
            itemErrorTextRes == null -> setFieldErrorState(binding.inputCode, false)
            else -> setFieldErrorState(binding.inputCode, true)
        }

    }

    /**
     * Works the same way as setInputCodeError, for the house number field.
     */
    fun setHouseNoError(itemErrorTextRes: TextResolver? = null) {
        binding.houseNo.setError(itemErrorTextRes)
        when {
            itemErrorTextRes == null -> setFieldErrorState(binding.houseNo, false)
            else -> setFieldErrorState(binding.houseNo, true)
        }

    }

    /**
     * Works the same way, for the addition field.
     */
    fun setAdditionError(itemErrorTextRes: TextResolver? = null) {
        binding.addition.setError(itemErrorTextRes)
        when {
            itemErrorTextRes == null -> setFieldErrorState(binding.addition, false)
            else -> setFieldErrorState(binding.addition, true)
        }

    }
    /**
     * Showing an error colours the hint and shows the icon; clearing restores the hint colour and
     * hides the icon.
     */
    fun setFieldErrorState(boxInputField: BoxInputField, showError: Boolean) {
        if (showError) {
            // getOrPut stores a colour only the first time. A second error in a row keeps the
            // original colour and does not store the error colour.
            defaultHintColors.getOrPut(boxInputField) { boxInputField.hintView.textColors }
            boxInputField.hintView.setTextColor(ContextCompat.getColor(boxInputField.context, R.color.errorColor))
            boxInputField.iconVisibility = View.VISIBLE
        } else {
            // If the field never had an error, nothing was stored and the hint colour is left
            // alone. The icon is hidden in either case.
            defaultHintColors.remove(boxInputField)?.let { boxInputField.hintView.setTextColor(it) }
            boxInputField.iconVisibility = View.GONE
        }


    }

    /**
     * Logs the throwable and its message under the "Postalcode" tag. It is used for errors from
     * the view state stream.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            CrashlyticsLogger.debugThrowable("Postalcode", it.message, it)
        }
    }


}
