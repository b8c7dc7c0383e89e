/*
 * Holds the date picker's selection as LiveData that starts at Idle and, after selectDate, carries
 * the display text and the time in milliseconds.
 */
package mtm.feature.invoices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class DatePickerViewModel : ViewModel() {
    private val mutableDate: MutableLiveData<DateSelectionState> = MutableLiveData(DateSelectionState.Idle)

    val selectedDate: LiveData<DateSelectionState> = mutableDate

    /**
     * Uses setValue, so call it on the main thread.
     */
    fun selectDate(date: String, dateInMillis: Long) {
        mutableDate.value = DateSelectionState.DateSelected(date, dateInMillis)
    }

    sealed class DateSelectionState {
        object Idle : DateSelectionState()
        data class DateSelected(val date: String, val dateInMillis: Long) : DateSelectionState()
    }
}
