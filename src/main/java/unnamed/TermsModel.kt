package unnamed

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * The payment terms of one chosen installment plan, as the plan details and the confirmation
 * screen show them.
 */
object TermsModel {
    /**
     * plansNumber is the total amount of the plans, selectedOption the id of the chosen plan and
     * options its installments; options is null when no plan matches.
     */
    @Parcelize
    data class Terms(
        val plansNumber: Double?,
        val selectedOption: String?,
        val options: List<Item>?
    ) : Parcelable

    /** One installment: when it is due and how much. */
    @Parcelize
    data class Item(val dueDate: Date?, val amount: Double) : Parcelable
}
