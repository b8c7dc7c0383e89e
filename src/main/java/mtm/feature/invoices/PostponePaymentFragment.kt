/*
 * Lets the user pick a payment postponement date on a calendar limited to today through 20 days
 * ahead, then opens a confirmation screen. A date picked on the calendar goes into
 * DatePickerViewModel, and its observer writes the selection back to the calendar, input field and
 * button. This restores the choice when the view is rebuilt. The action button re-reads the date
 * from the input text and navigates with the pending amount, day count, long label and numeric
 * date.
 */
package mtm.feature.invoices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import unnamed.AnalyticsTracker
import unnamed.AccountListDestination
import unnamed.DI
import unnamed.DataBindingCalendar
import unnamed.ItemListener
import unnamed.LocaleManager
import unnamed.PostponeConfirmationDestination
import unnamed.SubscriptionLabel
import unnamed.dutchContext
import nl.elmeno.tmobile.my.fragment.main.base.requireMainActivity

class PostponePaymentFragment : BaseMainFragment<DataBindingCalendar>() {

    private val messageBus: ItemListener = DI.injector().createTracker(PostponePaymentFragment::class.java)
    private val tracker: AnalyticsTracker.PageLogger = DI.injector().createPageLogger(PostponePaymentFragment::class.java)

    companion object Factory {
        // The amount is stored only when it is non-null, so a null amount reads back as null later
        // and is passed on as null.
        fun newInstance(pendingAmount: SubscriptionLabel?): PostponePaymentFragment {
            val fragment = PostponePaymentFragment()
            val arguments = Bundle()
            if (pendingAmount != null) {
                arguments.putParcelable("pending_amount", pendingAmount)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    private lateinit var viewModel: DatePickerViewModel
    /**
     * Whole calendar days from today to the picked date, so today is 0 and tomorrow is 1. It gates
     * the action button and is passed on as text.
     */
    private var selectedDays: Int = 0
    private var selectedDateLabel: String = ""


    override val screenName get() = "postpone_payment"
    override val resultType: BaseMainFragment.ResultType
        get() = BaseMainFragment.ResultType.INVOICE
    override val headerMode: BaseMainFragment.HeaderMode = BaseMainFragment.HeaderMode.Neither
    override val layoutId: Int = R.layout.fragment_payment_plan_extra

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        viewModel = ViewModelProvider(this).get(DatePickerViewModel::class.java)
        // Set one second before now, so today stays inside the selectable range.
        binding.calendarView.minDate = System.currentTimeMillis() - 1000
        val endDate = Calendar.getInstance()
        // Starts as today's label, and is replaced once a date is picked.
        selectedDateLabel = LocaleManager.dayAndMonthName().format(endDate.time)
        // Example: opened on the 1st, the last selectable day is the 21st.
        endDate.add(Calendar.DAY_OF_MONTH, 20)
        binding.calendarView.maxDate = endDate.timeInMillis
        // Stays disabled until a day after today is picked.
        binding.actionButton.setEnabled(false)

        binding.calendarView.setOnDateChangeListener { v, year, month, day ->
            val calendar = Calendar.getInstance()
            // The month is zero-based as the calendar reports it, and the time of day stays the
            // current one. daysUntil ignores the time because it compares start-of-day values.
            calendar.set(year, month, day)
            selectedDays = daysUntil(calendar)
            // Picking today gives 0 days, so the button stays disabled and the input shows the
            // no-date text.
            binding.actionButton.setEnabled(selectedDays > 0)
            selectedDateLabel = LocaleManager.dayAndMonthName().format(calendar.time)
            if (selectedDays > 0) {
                val dateSelected = LocaleManager.slashedNumericDate().format(calendar.time)
                // Storing the date in the ViewModel keeps it across view recreation, and the
                // observer below then replays it.
                viewModel.selectDate(dateSelected, calendar.timeInMillis)
                binding.input.setText(dateSelected)
            } else {
                resetDateLabel()
            }

        }
        // DateSelected restores the label, day count, calendar position and enabled button. Any
        // other state shows the no-date text.
        viewModel.selectedDate.observe(this.viewLifecycleOwner) { state ->
            when (state) {
                is DatePickerViewModel.DateSelectionState.DateSelected -> showSelectedDate(state.date, state.dateInMillis)
                else -> resetDateLabel()
            }
        }

        view?.let {
            binding.setTitle(getTitle())
            binding.appBar.setOnAvatarClickListener(avatarClickListener)
            binding.appBar.setOnBackClickListener(backClickListener)
            val pendingAmount = arguments?.getParcelable("pending_amount") as SubscriptionLabel?
            binding.actionButton.setOnClickListener {
                // Converts the slashed date shown in the input into the numeric format the
                // confirmation screen receives.
                val dateValue = LocaleManager.numericDate().format(LocaleManager.slashedNumericDate().parse(binding.input.text.toString()))
                val extra = requireContext().dutchContext().getString(R.string.postpone_payment_event)
                messageBus.onItemSwipe(ItemListener.ListItem.Item(extra))
                requireMainActivity().navigator.navigate(PostponeConfirmationDestination(pendingAmount, selectedDays.toString(), selectedDateLabel, dateValue))
            }
        }

        return view
    }

    private val avatarClickListener = View.OnClickListener {
        requireMainActivity().navigator.navigate(AccountListDestination)
    }

    override fun onResume() {
        super.onResume()
        tracker.trackPageView()
    }

    /**
     * Compares both instants at the start of their day in the picked calendar's zone. Example: now
     * 10 March 15:00 and the pick 12 March 09:00 give 2, and a past day gives a negative count.
     */
    private fun daysUntil(other: Calendar): Int {
        val zone = DateTimeZone.forID(other.timeZone.id)
        val thisDate = DateTime(Calendar.getInstance().timeInMillis, zone)
        val otherDate = DateTime(other.timeInMillis, zone)
        return Days.daysBetween(thisDate.withTimeAtStartOfDay(), otherDate.withTimeAtStartOfDay()).days
    }

    private fun resetDateLabel() {
        binding.input.setText(getString(R.string.postpone_payment_no_date))
    }

    private fun showSelectedDate(date: String, dateInMillis: Long) {
        selectedDateLabel = LocaleManager.dayAndMonthName().format(dateInMillis)
        // Recomputed from the restored millis, so the count passed on matches the date shown after
        // the view is rebuilt.
        selectedDays = daysUntil(Calendar.getInstance().apply { timeInMillis = dateInMillis })
        binding.calendarView.date = dateInMillis
        binding.input.setText(date)
        binding.actionButton.setEnabled(true)
    }

    override fun getTitle(): CharSequence? {
        return context?.getString(R.string.postpone_payment_title)
    }
}
