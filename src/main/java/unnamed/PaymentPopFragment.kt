/*
 * A bottom sheet with an invoice button and an optional payment option button, whose texts and
 * dismissibility depend on fields the caller sets before the view is created. onCreateView reads
 * overdueDays, textProvider and buttonTextProvider once, so later changes to them do not update a
 * shown sheet. Each button click first sends a tracking event named after the button's lowercased
 * title and logs any failure of that step. It then calls the listener with this fragment as the
 * holder. The option button maps its label's string resource back to a PaymentOption before
 * notifying the listener.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat

class PaymentPopFragment : AppBottomSheet() {

    /**
     * Receives the sheet's button choices; holder is always the fragment that raised the event.
     */
    interface PaymentPopListener {
        /**
         * debtProvider is given the sheet's textProvider, not the button's label.
         */
        fun onPaymentOptionSelected(
            holder: Any?,
            paymentOption: PaymentOption,
            debtProvider: SubscriptionLabel?,
        )

        fun onInvoiceRequested(holder: Any?)
    }

    /**
     * Pairs each button text with two eligibility flags; NO_BUTTON has no text and stands for "no
     * matching option".
     */
    enum class PaymentOption(
        private val isEligibleForDeferral: Boolean,
        private val isEligibleForPaymentPlan: Boolean,
        @StringRes val text: Int?,
    ) {
        SETTLEMENT(
            isEligibleForDeferral = true,
            isEligibleForPaymentPlan = true,
            text = Strings.paymentOptionSettlement,
        ),
        INSTALLMENTS(
            isEligibleForDeferral = false,
            isEligibleForPaymentPlan = true,
            text = Strings.paymentOptionInstallments,
        ),
        POSTPONEMENTS(
            isEligibleForDeferral = true,
            isEligibleForPaymentPlan = false,
            text = Strings.paymentOptionPostponements,
        ),
        NO_BUTTON(
            isEligibleForDeferral = false,
            isEligibleForPaymentPlan = false,
            text = null,
        );

        companion object {

            /**
             * An id that matches no option, for example one from a label outside this enum, yields
             * NO_BUTTON.
             */
            fun findByTextRes(@StringRes text: Int) = values().firstOrNull {
                it.text == text
            } ?: NO_BUTTON

            /**
             * Returns the text, not the option: (true, true) gives the settlement text and (false,
             * false) gives null through NO_BUTTON.
             */
            fun findByEligibility(isEligibleForDeferral: Boolean, isEligibleForPaymentPlan: Boolean) =
                (values().firstOrNull {
                    it.isEligibleForDeferral == isEligibleForDeferral &&
                    it.isEligibleForPaymentPlan == isEligibleForPaymentPlan
                } ?: NO_BUTTON).text
        }
    }

    /**
     * The default of -1 is below 40, so an unset sheet can be dismissed and shows the regular
     * title and message.
     */
    var overdueDays: Int = -1

    var textProvider: SubscriptionLabel? = null

    /**
     * When null, the option button is hidden; only a ResourceLabel makes a click reach the
     * listener.
     */
    var buttonTextProvider: SubscriptionLabel? = null

    var listener: PaymentPopListener? = null

    private val logger = DI.injector().createPageLogger(PaymentPopFragment::class.java)

    private val tracker = DI.injector().createTracker(PaymentPopFragment::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = PaymentPopBinding.inflate(inflater, container, false)
        binding.labelText.text = textProvider?.label(requireContext())
        binding.invoiceButton.setOnClickListener { onInvoiceButtonClick(it) }
        binding.paymentOptionButton.apply {
            // The button is hidden rather than removed, so its click listener is still set.
            visibility = if (buttonTextProvider != null) View.VISIBLE else View.GONE
            text = buttonTextProvider?.label(requireContext())
            setOnClickListener { onPaymentOptionButtonClick(it) }
        }
        // Past 40 overdue days the pop-up can no longer be dismissed
        isCancelable = overdueDays < 40
        // With 40 or more overdue days, the overdue texts replace the regular title and message.
        if (overdueDays >= 40) {
            binding.titleText.text = getString(Strings.paymentPopOverdueTitle)
            binding.messageText.text = getString(Strings.paymentPopOverdueMessage)
        } else {
            binding.titleText.text = getString(Strings.paymentPopTitle)
            binding.messageText.text = getString(Strings.paymentPopMessage)
        }
        return binding.root
    }

    private fun onInvoiceButtonClick(view: View) {
        try {
            // Tracking runs inside try, so a failure here is logged and the listener is still
            // notified.
            tracker.onItemSwipe(
                ItemListener.ListItem.Item(
                    requireContext().dutchContext().getString(Strings.invoiceOpenButtonTitle).lowercase(),
                ),
            )
        } catch (e: Exception) {
            CrashlyticsLogger.logError(
                "PaymentPop",
                "",
                e,
            )
        }
        listener?.onInvoiceRequested(this)
    }

    /**
     * A label of any other type makes this click do nothing at all, including tracking.
     */
    private fun onPaymentOptionButtonClick(view: View) {
        (buttonTextProvider as? ResourceLabel)?.let {
            try {
                tracker.onItemSwipe(
                    ItemListener.ListItem.Item(
                        requireContext().dutchContext().getString(it.id).lowercase(),
                    ),
                )
            } catch (e: Exception) {
                CrashlyticsLogger.logError(
                    "PaymentPop",
                    "",
                    e,
                )
            }
            // The resource id of the button's label picks the option, so an id outside the enum
            // reports NO_BUTTON.
            listener?.onPaymentOptionSelected(
                this,
                PaymentOption.findByTextRes(it.id),
                textProvider,
            )
        }
    }

    /**
     * Logs a page view on each start, including when the sheet comes back to the foreground.
     */
    override fun onStart() {
        super.onStart()
        logger.trackPageView()
    }

    /**
     * Gives the sheet's parent container the sheetBackground drawable in place of its default
     * background.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view.parent as View).background = ResourcesCompat.getDrawable(
            resources,
            Drawables.sheetBackground,
            null,
        )
    }
}
